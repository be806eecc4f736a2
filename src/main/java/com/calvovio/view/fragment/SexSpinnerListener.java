/*
 * Maps the VIP form's sex spinner position onto VipFragment.sexValue, which submitProfile sends as
 * the sex parameter.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class SexSpinnerListener implements AdapterView.OnItemSelectedListener {
    final VipFragment vipFragment;

    SexSpinnerListener(VipFragment vipFragment1) {
        vipFragment = vipFragment1;
    }
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // spinner position 0 maps to sex value 1, position 1 to sex value 0
        if (position == 0) {
            // Positions other than 0 and 1 leave sexValue unchanged, so it keeps its default of 1
            // until the user selects.
            vipFragment.sexValue = 1;
        } else if (position == 1) {
            vipFragment.sexValue = 0;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
