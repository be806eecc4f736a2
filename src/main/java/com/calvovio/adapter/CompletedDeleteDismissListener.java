/*
 * Second button of the completed-order delete popup: it closes the window and leaves the order
 * untouched.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

class CompletedDeleteDismissListener implements View.OnClickListener {
    final CompletedDeleteClickListener outer;
    final PopupWindow window;

    CompletedDeleteDismissListener(CompletedDeleteClickListener outer, PopupWindow window) {
        this.outer = outer;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
