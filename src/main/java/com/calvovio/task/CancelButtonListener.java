/*
 * Handles the dialog's button press by cancelling the owning download task, interrupting its
 * worker, and then dismissing the task's dialog.
 */
package com.calvovio.task;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {

    final WallpaperDownloadTask owner;

    CancelButtonListener(WallpaperDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.cancel(true);
        this.owner.dismissDialog();
    }

}
