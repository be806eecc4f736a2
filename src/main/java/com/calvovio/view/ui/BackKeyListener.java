/*
 * Key listener for the purchase details popup's content view: a back key press dismisses the
 * details popup when one exists, and the event is then reported as unconsumed.
 */
package com.calvovio.view.ui;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final PurchaseDetailsHandler handler;

    BackKeyListener(PurchaseDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
        // The key action is not checked, so both the down and the up event of one back press reach
        // this branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handler.popup.detailsPopup != null) {
                handler.popup.detailsPopup.dismiss();
            }
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
