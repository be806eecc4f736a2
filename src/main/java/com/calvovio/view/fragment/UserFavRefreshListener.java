/*
 * Load-more handler for the favourites grid: a "false" tag means the last page was empty, so the
 * spinner is stopped instead of loading.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class UserFavRefreshListener implements SwipeRefreshLayout.LoadListener {
	
	final UserFavFragment host;
	
	UserFavRefreshListener(UserFavFragment host){
		this.host = host;
	}

	@Override
	public void onLoad() {
		if (host.gridView.getTag() != null
				&& host.gridView.getTag().equals("false")) {
			host.refreshLayout.setLoading(false);
		} else {
			host.loadData(false);
		}
	}
}
