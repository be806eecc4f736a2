package com.calvovio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.calvovio.view.ui.LoadMoreListView;

/**
 * A load-more list that refreshes on a pull at its top.
 */
public class PullToTopRefreshListView extends PullToRefreshBase<LoadMoreListView> {

	public PullToTopRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected LoadMoreListView createRefreshableView(Context context, AttributeSet attrs) {
		return new LoadMoreListView(context, attrs);
	}
}
