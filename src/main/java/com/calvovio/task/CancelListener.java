/*
 * Cancels the owning download task, interrupting its worker, when the dialog reports a cancel; it
 * does not dismiss anything.
 */
package com.calvovio.task;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final WallpaperDownloadTask owner;

    CancelListener(WallpaperDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.cancel(true);
    }

}
