/*
 * Passes the list's overscroll amount from UserSearchFragment2 to the main activity's
 * slideSearchLayout.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.LoadMoreListView;

class OverScrollListener implements LoadMoreListView.ScrollListener {
    final UserSearchFragment2 fragment;

    OverScrollListener(UserSearchFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onScroll(float overscroll) {
        fragment.getMainActivity().slideSearchLayout(overscroll);
    }
}
