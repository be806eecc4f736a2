/*
 * Click listener that keeps the pinned-header list view it was built with; its onClick takes no
 * action.
 */
package com.calvovio.view.ui;

import android.view.View;

class PinnedHeaderClickListener implements View.OnClickListener {

    final TPinnedHeaderListView listView;

    PinnedHeaderClickListener(TPinnedHeaderListView pinnedHeaderListView) {
        listView = pinnedHeaderListView;
    }

    @Override
    public void onClick(View v) {
    }
}
