/*
 * Plus button handler for the purchase details popup: it parses the current quantity, raises it by
 * one with no upper limit, and refreshes the total price.
 */
package com.calvovio.view.ui;

import android.view.View;

class IncrementClickListener implements View.OnClickListener {
    final PurchaseDetailsHandler handler;

    IncrementClickListener(PurchaseDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View arg0) {
        // Throws NumberFormatException when the text is not a whole number.
        int detailsNumber = Integer
                .parseInt(handler.popup.numberText
                        .getText().toString().trim());
        handler.popup.numberText
                .setText(String
                        .valueOf(detailsNumber + 1));
        // The total is the quantity times the price string parsed as a double; quantity 2 and
        // price "12.5" become "3" and "37.5".
        handler.popup.countPriceText
                .setText(String
                        .valueOf((detailsNumber + 1)
                                * Double.parseDouble(handler.popup.price)));
    }
}
