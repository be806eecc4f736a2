/*
 * Click handler that closes the purchase details popup, which must already exist when the click
 * arrives.
 */
package com.calvovio.view.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final PurchaseDetailsHandler handler;

    DeleteClickListener(PurchaseDetailsHandler twoParams_handler) {
        this.handler = twoParams_handler;
    }

    @Override
    public void onClick(View v) {
        handler.popup.detailsPopup.dismiss();
    }
}
