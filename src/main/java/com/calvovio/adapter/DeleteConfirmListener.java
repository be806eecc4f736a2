/*
 * Confirm button of the status "5" delete popup: starts the adapter's deleteOrder with the
 * captured order's id and closes the popup before any response.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.calvovio.model.Order;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener outer;
    final Order order;
    final PopupWindow window;

    DeleteConfirmListener(DeleteClickListener outer, Order order, PopupWindow window) {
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
