/*
 * Confirm button of the completed-order delete popup: sends the captured order's id to the
 * adapter's deleteOrder, then closes the popup without waiting for the server.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.calvovio.model.Order;

class CompletedDeleteConfirmListener implements View.OnClickListener {
    final CompletedDeleteClickListener outer;
    final Order order;
    final PopupWindow window;

    CompletedDeleteConfirmListener(CompletedDeleteClickListener outer, Order order, PopupWindow window) {
        this.outer = outer;
        this.order = order;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        outer.adapter.deleteOrder(order.getId());
        window.dismiss();
    }
}
