/*
 * Tap handler in AddAddressFragment that hides the soft keyboard, opens the fragment's popup
 * window at the bottom centre and makes shareLayoutBg visible.
 */
package com.calvovio.view.fragment;

import android.view.Gravity;
import android.view.View;

import com.calvovio.R;

class BuyerLocationClickListener2 implements android.view.View.OnClickListener {
    final AddAddressFragment fragment;

    BuyerLocationClickListener2(AddAddressFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        // showAtLocation uses the passed view only for its window token; the placement comes from
        // the gravity with zero offsets.
        fragment.popupWindow.showAtLocation((View) v.findViewById(R.id.buyer_location_txt),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        fragment.shareLayoutBg.setVisibility(View.VISIBLE);
    }
}
