/*
 * Shows the address fragment's popup window when the buyer-location control is clicked.
 */
package com.calvovio.view.fragment;

import android.view.Gravity;
import android.view.View;

import com.calvovio.R;

class BuyerLocationClickListener implements View.OnClickListener {

        final AddAddressFragment fragment;

        BuyerLocationClickListener(AddAddressFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // The view passed in only anchors the popup to its window; the popup sits at the
            // bottom, centered horizontally, with no offset.
            fragment.popupWindow.showAtLocation((View) view.findViewById(R.id.buyer_location_txt), 
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
