/*
 * Load-more callback that appends the next page of the home list unless the last reply was empty.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class HomeLoadListener implements SwipeRefreshLayout.OnLoadListener {
    final HomePagerFragment owner;

    HomeLoadListener(HomePagerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        // HomeHttpHandler sets the tag to "false" on an empty page. Both indicators are stopped
        // here so that no spinner stays on screen.
        if (null != owner.listView.getTag())
            if (owner.listView.getTag().equals("false")) {
                owner.refreshLayout.setLoading(false);
                owner.refreshLayout.setRefreshing(false);
                return;
            }
        owner.loadPage(false);

    }
}
