/*
 * Reports a tap on a row's cover image as an item click, looking the item up from the adapter by
 * the position captured at bind time.
 */
package com.calvovio.adapter;

import android.view.View;

class ShowImageClickListener implements View.OnClickListener {
    final HomeShowAdapter adapter;
    final int position;

    ShowImageClickListener(HomeShowAdapter homeShowAdapter, int position2) {
        this.adapter = homeShowAdapter;
        this.position = position2;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, adapter.getItem(position));
        }
    }
}
