/*
 * Pull-to-refresh callback that reloads the home list from page 1 through the fragment's
 * loadPage(true).
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomePagerFragment owner;

    HomeRefreshListener(HomePagerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.loadPage(true);
    }
}
