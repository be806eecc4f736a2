package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.hike.libary.ui.AbsLoadMoreListView;

/**
 * The pinned-header list that asks for more items when it comes to rest at its end.
 */
public class PinnedHeaderListView extends TPinnedHeaderListView {

	private AbsLoadMoreListView.OnLoadMoreListener loadMoreListener;
	private boolean loading;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLoadMoreListener(AbsLoadMoreListView.OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** Ends the load under way; the next rest at the end loads again. */
	public void onLoadMoreComplete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		if (scrollState == SCROLL_STATE_IDLE && !loading && loadMoreListener != null
				&& getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}
}
