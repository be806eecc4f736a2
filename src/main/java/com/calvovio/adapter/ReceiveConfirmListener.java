/*
 * Confirm button of the receipt popup: calls the adapter's confirmReceipt with the captured
 * order's id and closes the popup before the server answers.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.calvovio.model.Order;

class ReceiveConfirmListener implements View.OnClickListener {
    final ReceiveClickListener outer;
    final Order order;
    final PopupWindow window;

    ReceiveConfirmListener(ReceiveClickListener outer, Order order, PopupWindow window) {
        this.outer = outer;
        this.order = order;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        outer.adapter.confirmReceipt(order.getId());
        window.dismiss();
    }
}
