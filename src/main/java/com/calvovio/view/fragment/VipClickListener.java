/*
 * Single click handler for the VIP screen that dispatches on view id. The title-left view calls
 * the fragment's a(), title-right opens the about popup, the birthday text opens a BirthdayPicker,
 * and submit runs submitProfile.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;
import com.calvovio.view.ui.BirthdayPicker;

class VipClickListener implements View.OnClickListener {
    final VipFragment vipFragment;

    VipClickListener(VipFragment vipFragment1) {
        vipFragment = vipFragment1;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                vipFragment.a();
                break;
            case R.id.title_right:
                vipFragment.showAboutPopup();
                break;
            case R.id.vip_birth_text:
                BirthdayPicker birthdayPicker = new BirthdayPicker(vipFragment.getMainActivity());
                // birthdayText is passed to the picker; submitProfile later parses that view's
                // text as yyyy-MM-dd.
                birthdayPicker.show(vipFragment.birthdayText, 1);
                break;
            case R.id.submit_btn:
                vipFragment.submitProfile();
                break;
        }
    }
}
