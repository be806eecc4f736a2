/*
 * Reports a tap on a whole feed row as an item click, with the position and item captured at bind
 * time; the adapter attaches it only when a listener exists.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.Atlas2;

class ShowItemClickListener implements View.OnClickListener {
    final HomeShowAdapter adapter;
    final int position;
    final Atlas2 item;

    ShowItemClickListener(HomeShowAdapter homeShowAdapter, int position2, Atlas2 atlas2) {
        this.adapter = homeShowAdapter;
        this.position = position2;
        this.item = atlas2;

    }

    @Override
    public void onClick(View arg0) {
        adapter.listener.onItemClick(position, item);
    }
}
