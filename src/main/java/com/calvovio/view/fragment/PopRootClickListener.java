/*
 * Closes PicSelectDialogFragment when its root layout is tapped, without calling the dialog's
 * listener.
 */
package com.calvovio.view.fragment;

import android.view.View;

class PopRootClickListener implements View.OnClickListener {
    final PicSelectDialogFragment dialog;

    PopRootClickListener(PicSelectDialogFragment d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
