/*
 * Click handler for the top area of the purchase details popup; it dismisses that popup, which
 * must already have been created.
 */
package com.calvovio.view.ui;

import android.view.View;

class DetailsTopClickListener implements View.OnClickListener {
    final PurchaseDetailsHandler handler;

    DetailsTopClickListener(PurchaseDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View arg0) {
        handler.popup.detailsPopup.dismiss();
    }
}
