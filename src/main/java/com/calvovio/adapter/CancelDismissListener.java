/*
 * Second button of the cancel popup: it only closes the window and sends no request.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

class CancelDismissListener implements View.OnClickListener {
    final CancelClickListener outer;
    final PopupWindow window;

    CancelDismissListener(CancelClickListener outer, PopupWindow window) {
        this.outer = outer;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
