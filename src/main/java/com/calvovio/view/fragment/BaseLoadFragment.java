package com.calvovio.view.fragment;

/**
 * Base for fragments that support both refreshing and loading more pages.
 */
public abstract class  BaseLoadFragment  extends BaseFragment2{
	 /** Loads the next page; the pages that load more override it. Refreshing is BaseFragment2's refresh(). */
	 public void loadMore() {
	 }
	 
}
