/*
 * On a pull-to-refresh gesture, reloads UserSearchFragment2 from page one; loadData(true) resets
 * paging, and a non-empty result replaces the listed users.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.pulltorefresh.PullToRefreshBase;
import com.calvovio.view.ui.LoadMoreListView;

class RefreshHandler implements PullToRefreshBase.OnRefreshListener<LoadMoreListView> {
    final UserSearchFragment2 fragment;

    RefreshHandler(UserSearchFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onRefresh(PullToRefreshBase<LoadMoreListView> arg) {
        fragment.loadData(true);
    }
}
