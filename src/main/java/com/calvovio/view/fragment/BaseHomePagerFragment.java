package com.calvovio.view.fragment;

import com.calvovio.model.Label;

/**
 * A home tab listing one label's atlases below the home header; setting up its adapter is its
 * data step.
 */
public abstract class BaseHomePagerFragment extends ScrollableBaseFragment {

	/** The label this page lists, read from the "key" argument. */
	protected Label pageData;

	@Override
	public void initData() {
		setupAdapter();
	}

	/** Makes the list's adapter and loads the first page. */
	public void setupAdapter() {
		super.initData();
	}

	/** The header's height over the list; a page may keep its first row below it. */
	public void setHeaderOffset(int offset) {
	}
}
