/*
 * On a load-more request, stops the spinner if the last page came back empty; otherwise it asks
 * the host for the next page.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class UserCollectRefreshListener implements
		SwipeRefreshLayout.LoadListener {

	final UserCollectFragment host;

	UserCollectRefreshListener(UserCollectFragment host) {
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
