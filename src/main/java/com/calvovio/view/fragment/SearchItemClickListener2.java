/*
 * Item-click handler attached to the search field of UserSearchFragment2, holding the fragment it
 * was created for.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索建议item的点击listener
 */
class SearchItemClickListener2 implements AdapterView.OnItemClickListener {
    final UserSearchFragment2 fragment;

    SearchItemClickListener2(UserSearchFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
