/*
 * Passes a click to its box's image-click listener with the index fixed at construction, and does
 * nothing while that listener is null.
 */
package com.calvovio.view.ui.imagebox;

import android.view.View;

class TwoImageBoxView1ClickListener implements View.OnClickListener {

    final TwoImageBoxView1 view;
    final int position;

    TwoImageBoxView1ClickListener(TwoImageBoxView1 v, int pos) {
        view = v;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        if (view.listener != null)
            view.listener.onImageClick(position);

    }
}
