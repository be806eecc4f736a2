/*
 * Gives the profile tabs a FragmentListener whose scroll callbacks do nothing, so tab scrolls have
 * no effect here; it keeps the response handler that created it.
 */
package com.calvovio.view.fragment;

import android.widget.AbsListView;

import com.calvovio.view.ui.FragmentListener;

class PagerScrollListener2 implements FragmentListener {
    final UserInfoResponseHandler handler;

    PagerScrollListener2(UserInfoResponseHandler userInfoResponseHandler) {
        this.handler = userInfoResponseHandler;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount,
            int pagePosition) {
    }

    @Override
    public void onScrollStateChanged(int state) {
    }
}
