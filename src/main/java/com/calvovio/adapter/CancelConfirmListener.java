/*
 * Confirm button of the cancel popup: passes the captured order's id to the adapter's cancelOrder,
 * then dismisses the popup at once without waiting for the response.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.calvovio.model.Order;

class CancelConfirmListener implements View.OnClickListener {
    final CancelClickListener outer;
    final Order order;
    final PopupWindow window;

    CancelConfirmListener(CancelClickListener outer, Order order, PopupWindow window) {
        this.outer = outer;
        this.order = order;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        outer.adapter.cancelOrder(order.getId());
        window.dismiss();
    }
}
