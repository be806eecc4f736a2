package com.calvovio.view.fragment;

/**
 * A tab of another user's profile below its header; setting up its adapter is its data step.
 */
public abstract class BaseUserPagerFragment extends BaseScrollFragment {

	@Override
	public void initData() {
		setupAdapter();
	}

	/** Makes the list's adapter and loads the first page. */
	public abstract void setupAdapter();

	/** The header's height over the list; a page may keep its first row below it. */
	public void setHeaderOffset(int offset) {
	}
}
