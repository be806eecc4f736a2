/*
 * Click handler on the order detail screen that returns to the previous screen by calling goBack
 * on the owning fragment's main activity.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final OrderDetailFragment owner;

    BackClickListener3(OrderDetailFragment orderdetailfragment) {
        owner = orderdetailfragment;
    }

    @Override
    public void onClick(View v) {
        owner.getMainActivity().goBack();
    }
}
