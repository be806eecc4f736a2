/*
 * Minus button handler for the purchase details popup: it reads the quantity from the number text,
 * lowers it by one unless it is already 1, and shows quantity times unit price.
 */
package com.calvovio.view.ui;

import android.view.View;

class DecrementClickListener implements View.OnClickListener {

    final PurchaseDetailsHandler handler;

    DecrementClickListener(PurchaseDetailsHandler twoParams_handler) {
        this.handler = twoParams_handler;
    }

    @Override
    public void onClick(View v) {
        // Throws NumberFormatException if the text is not a whole number; trim only tolerates
        // surrounding spaces.
        int detailsNumber = Integer
                .parseInt(handler.popup.numberText
                        .getText().toString().trim());
        // Keeps the quantity at 1 or more, so a click at 1 changes nothing.
        if (detailsNumber > 1) {
            handler.popup.numberText
                    .setText(String
                            .valueOf(detailsNumber - 1));
            // The unit price is reparsed from the popup's string each time; with quantity 3 and
            // price "12.5" the texts become "2" and "25.0".
            handler.popup.countPriceText
                    .setText(String
                            .valueOf((detailsNumber - 1)
                                    * Double.parseDouble(handler.popup.price)));
        }
    }
}
