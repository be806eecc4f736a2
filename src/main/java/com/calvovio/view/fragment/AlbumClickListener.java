/*
 * Handles the album button of PicSelectDialogFragment: notifies the dialog's listener when one is
 * set, then dismisses the dialog either way.
 */
package com.calvovio.view.fragment;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final PicSelectDialogFragment dialog;

    AlbumClickListener(PicSelectDialogFragment d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onAlbumClick();
        }
        dialog.dismiss();
    }
}
