package com.calvovio.view.fragment;

/**
 * Base for fragments that support both refreshing and loading more pages.
 */
public abstract class  BaseLoadFragment  extends BaseFragment2{
	 public abstract void refresh();
	 
	 public abstract void loadMore();
	 
}
