/*
 * Closes the delete confirmation popup without sending any request.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

class CancelDeleteClickListener implements View.OnClickListener {

    final DeleteClickListener2 parent;
    final PopupWindow p;

    CancelDeleteClickListener(DeleteClickListener2 e, PopupWindow p) {
        parent = e;
        this.p = p;
    }

    @Override
    public void onClick(View v) {
        p.dismiss();
    }
}
