package com.calvovio.activity;

import android.view.View;

import com.calvovio.model.Atlas2;

/**
 * Share popup entry: closes the popup and shares the atlas to Qzone, with label as the image's URL.
 */
class MainDialogClickListener implements View.OnClickListener {

    final MainActivity activity;
    final String label;
    final Atlas2 atlas;

    MainDialogClickListener(MainActivity activity, String label, Atlas2 atlas) {
        this.activity = activity;
        this.label = label;
        this.atlas = atlas;
    }


    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        // A null or empty label only closes the popup without sharing.
        if (label != null) {
            if (!label.equals("")) {
                activity.shareToQzone(atlas,label);
            }
        }
    }
}
