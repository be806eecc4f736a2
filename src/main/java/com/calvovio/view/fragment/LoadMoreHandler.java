/*
 * Handles reaching the end of UserSearchFragment2's list. When the list view's tag is "false",
 * which is set after an empty result page, only the loading footer is closed; otherwise the next
 * page is fetched.
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class LoadMoreHandler implements AbsLoadMoreListView.OnLoadMoreListener {
    final UserSearchFragment2 fragment;

    LoadMoreHandler(UserSearchFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onLoadMore() {
        if (fragment.listView.getTag() != null && fragment.listView.getTag().equals("false")) {
            fragment.listView.onLoadMoreComplete();
        } else {
            fragment.loadData(false);
        }
    }
}
