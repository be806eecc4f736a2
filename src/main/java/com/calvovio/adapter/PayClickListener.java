/*
 * Starts payment for the order at the stored position, read at click time. A new payment helper
 * built on the activity is given the adapter as its callback, so the outcome arrives in
 * OrderListAdapter.onPaymentResult. The helper's pay call receives the order's title, order
 * number, total fee and id.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.alipay.AlipayPayment;
import com.calvovio.model.Order;

class PayClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    PayClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Order order = adapter.orders.get(position);
        AlipayPayment alipayPayment = new AlipayPayment(adapter.activity);
        alipayPayment.setCallback(adapter);
        alipayPayment.pay(adapter.activity, order.getTitle(), order.getOrderNo(), order.getTotalFee(), order.getId());
    }
}
