/*
 * Click handler that dismisses the VipSubmitDialog it was created with.
 */
package com.calvovio.view.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final VipSubmitDialog dialog;

    DismissClickListener(VipSubmitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
