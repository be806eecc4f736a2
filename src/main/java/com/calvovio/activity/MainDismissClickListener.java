/*
 * A click hides MainActivity's share background layer and then dismisses its share popup. Both
 * views belong to the activity, so the listener holds no state of its own.
 */
package com.calvovio.activity;

import android.view.View;

class MainDismissClickListener implements View.OnClickListener {

    final MainActivity activity;
    MainDismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareLayoutBg.setVisibility(View.GONE);
        activity.sharePopup.dismiss();
    }
}
