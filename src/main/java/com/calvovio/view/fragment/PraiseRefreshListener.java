/*
 * On pull-to-refresh, calls loadData(true), which resets to page 1 and re-enables load-more.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class PraiseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final PraiseFragment owner;

	PraiseRefreshListener(PraiseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.loadData(true);
	}
}
