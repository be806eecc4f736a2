package com.calvovio.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Opens the dialer with the order's phone number; nothing happens before the order detail has loaded.
 */
class OrderCallClickListener implements View.OnClickListener {
    final OrderDetailFragment owner;

    OrderCallClickListener(OrderDetailFragment orderdetailfragment) {
        owner = orderdetailfragment;
    }

    @Override
    public void onClick(View v) {
        String phone = owner.orderDetail.phone;
        if (!TextUtils.isEmpty(phone)) {
            owner.getMainActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }
}
