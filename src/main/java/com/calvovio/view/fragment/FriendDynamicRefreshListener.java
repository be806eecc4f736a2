/*
 * On a pull-to-refresh gesture, calls loadData(true), which resets the page to 1 and re-enables
 * load-more.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class FriendDynamicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final FriendDynamicFragment owner;

	FriendDynamicRefreshListener(FriendDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.loadData(true);
	}
}
