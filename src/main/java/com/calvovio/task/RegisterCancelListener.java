/*
 * Cancel-button handler for RegisterTask's progress dialog; a click cancels the task, whose
 * onCancelled then dismisses the dialog.
 */
package com.calvovio.task;

import android.content.DialogInterface;

class RegisterCancelListener
implements DialogInterface.OnClickListener {
    final RegisterTask owner;

    RegisterCancelListener(RegisterTask registerTask) {
        this.owner = registerTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        this.owner.cancel(true);
    }
}
