/*
 * Click handler holding an OrderListFragment; each click calls goBack on that fragment's host
 * activity, leaving the order list.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener4 implements View.OnClickListener {
        final OrderListFragment orderFragment;

        BackClickListener4(OrderListFragment orderFragment) {
            this.orderFragment = orderFragment;
        }

        @Override
        public void onClick(View view) {
            orderFragment.getHostActivity().goBack();
        }

    }
