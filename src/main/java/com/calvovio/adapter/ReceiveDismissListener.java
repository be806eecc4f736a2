/*
 * Second button of the receipt popup: it closes the window and sends nothing.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

class ReceiveDismissListener implements View.OnClickListener {
    final ReceiveClickListener outer;
    final PopupWindow window;

    ReceiveDismissListener(ReceiveClickListener outer, PopupWindow window) {
        this.outer = outer;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
