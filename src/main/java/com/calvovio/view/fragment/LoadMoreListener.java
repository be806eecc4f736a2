/*
 * Ends every load-more request from the album list at once, so no further rows are fetched.
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class LoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {

	final AlbumFragment fragment;

	LoadMoreListener(AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.listView.onLoadMoreComplete();
	}

}
