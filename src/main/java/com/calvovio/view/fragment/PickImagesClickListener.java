/*
 * Click handler for the camera layout: starts MultipleImgPickerActivity for a result with request
 * code 2, which UserCenterFragment's result handling turns into the crop, upload or camera steps.
 */
package com.calvovio.view.fragment;

import android.content.Intent;
import android.view.View;

import com.calvovio.activity.MultipleImgPickerActivity;

class PickImagesClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    PickImagesClickListener(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public void onClick(View v) {
        Intent pickIntent = new Intent(fragment.getHostActivity(), MultipleImgPickerActivity.class);
        // request code for picking images
        fragment.a(pickIntent, 2);
    }
}
