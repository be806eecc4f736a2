package com.hike.libary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more items when the user scrolls to its end, and shows the
 * subclass's footer until {@link #onLoadMoreComplete()} is called.
 */
public abstract class AbsLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	protected Context context;
	private OnLoadMoreListener onLoadMoreListener;
	private View footView;
	private boolean loading;
	private int scrollState = SCROLL_STATE_IDLE;

	public AbsLoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public AbsLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AbsLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		footView = getFootView();
		setOnScrollListener(this);
	}

	/**
	 * The view shown at the end of the list while more items load.
	 */
	protected abstract View getFootView();

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.onLoadMoreListener = listener;
	}

	/**
	 * Ends the load under way: the footer goes and the next scroll to the end loads again.
	 */
	public void onLoadMoreComplete() {
		loading = false;
		if (footView != null) {
			removeFooterView(footView);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
			loadMore();
		}
	}

	/**
	 * Only a scroll by the user loads more: a layout of a list that ends on screen does not.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}

	private void loadMore() {
		if (loading || onLoadMoreListener == null) {
			return;
		}
		loading = true;
		if (footView != null) {
			addFooterView(footView, null, false);
		}
		onLoadMoreListener.onLoadMore();
	}
}
