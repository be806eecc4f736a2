/*
 * Cancel-button handler for UploadHeadTask's progress dialog; a click cancels the task, whose
 * onCancelled dismisses the dialog.
 */
package com.calvovio.task;

import android.content.DialogInterface;

class UploadCancelListener
implements DialogInterface.OnClickListener {
    final UploadHeadTask task;

    UploadCancelListener(UploadHeadTask uploadHeadTask) {
        this.task = uploadHeadTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        this.task.cancel(true);
    }
}
