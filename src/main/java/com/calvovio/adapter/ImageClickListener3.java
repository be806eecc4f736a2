/*
 * Sends an image tap to the adapter's listener, with the row position and the item read fresh from
 * the adapter; it does nothing when no listener is set.
 */
package com.calvovio.adapter;

import android.view.View;

class ImageClickListener3 implements View.OnClickListener {

    final int position;
    final ProfileUploadAdapter adapter;

    ImageClickListener3(ProfileUploadAdapter du, int position) {
        this.adapter = du;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, adapter.getItem(position));
        }
    }
}
