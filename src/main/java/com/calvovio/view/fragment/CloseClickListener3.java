/*
 * Click handler for the order-success screen's close image; each click calls goBack on the
 * OrderSuccessFragment's host activity, leaving that screen.
 */
package com.calvovio.view.fragment;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
        final OrderSuccessFragment detailFragment;

        CloseClickListener3(OrderSuccessFragment detailFragment) {
            this.detailFragment = detailFragment;
        }

        @Override
        public void onClick(View view) {
            detailFragment.getHostActivity().goBack();
        }
    }
