/*
 * Opens item details by passing the row position and the item captured at bind time to the
 * adapter's listener. It has no null check of its own; ProfileUploadAdapter attaches it only when
 * a listener is set.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.Atlas2;

class ItemOpenClickListener2 implements View.OnClickListener {

    final ProfileUploadAdapter adapter;
    final int position;
    final Atlas2 item;

    ItemOpenClickListener2(ProfileUploadAdapter du, int position, Atlas2 item) {
        this.adapter = du;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position, item);
    }
}
