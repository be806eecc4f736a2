/*
 * Click handler that opens the image detail screen for the order's atlas.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

class BuyClickListener2 implements View.OnClickListener {
    final OrderDetailFragment owner;

    BuyClickListener2(OrderDetailFragment orderdetailfragment) {
        owner = orderdetailfragment;
    }

    @Override
    public void onClick(View v) {
        // The Bundle carries the atlas under "key2" and click tag 2, the same tag an item tap on
        // the home list uses.
        Bundle b = new Bundle();
        b.putSerializable("key2", owner.atlas);
        b.putInt("clickTag", 2);
        ImageDetailFragment.show(owner.getMainActivity(), b);
    }
}
