package com.calvovio.view.ui;

import android.widget.AbsListView;

/**
 * Scroll of a page's list, passed on to the screen that holds the page. The callbacks go by two
 * names each; implementers give either one.
 */
public interface FragmentListener {

	default void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int pageIndex) {
		onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, pageIndex);
	}

	default void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int pageIndex) {
	}

	default void onScrollStateChanged(int state) {
		onStateChanged(state);
	}

	default void onStateChanged(int state) {
	}
}
