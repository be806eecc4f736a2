package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

/**
 * Load-more handler; asks for the next page unless the list's tag says the list is exhausted.
 */
class RefreshListener implements SwipeRefreshLayout.LoadListener {
    final OrderListFragment orderFragment;

    RefreshListener(OrderListFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void onLoadMore() {
        // A null tag means nothing has marked the end yet, so loading goes ahead; checking null
        // first avoids calling equals on null.
        if (orderFragment.listView.getTag() == null) {
            orderFragment.loadOrders();
        } else if (orderFragment.listView.getTag().equals("false")) {
            // Only the spinner is cleared here; no request is sent once the end has been reached.
            orderFragment.refreshLayout.setLoading(false);
        } else {
            orderFragment.loadOrders();
        }
    }
}
