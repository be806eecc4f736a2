/*
 * Second button of the status "5" delete popup: it closes the window and makes no request.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

class DeleteDismissListener implements View.OnClickListener {
    final DeleteClickListener outer;
    final PopupWindow window;

    DeleteDismissListener(DeleteClickListener outer, PopupWindow window) {
        this.outer = outer;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
