/*
 * Load-more handler for FavoriteListFragment2: it either stops the loading indicator when paging
 * has ended or requests the next page.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

final class LoadMoreListener4 implements SwipeRefreshLayout.LoadListener {
    final FavoriteListFragment2 fragment;
    @Override
    public void onLoad() {
        // A "false" tag marks that the last page has been reached
        if (fragment.listView.getTag() != null
                && (fragment.listView.getTag()).equals("false")) {
            // No request is sent on this path, so no onFinish will clear the indicator; it is
            // cleared here.
            fragment.refreshLayout.setLoading(false);
            return;
        } else {
            fragment.loadPage();
            return;
        }

    }

    LoadMoreListener4(FavoriteListFragment2 owner) {
        super();
        fragment = owner;
    }
}
