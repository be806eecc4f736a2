/*
 * Cancels the owning ImageCopyTask when key code 4 (KeyEvent.KEYCODE_BACK) reaches its progress
 * dialog; returning false leaves the event unconsumed.
 */
package com.calvovio.task;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener
implements DialogInterface.OnKeyListener {
    final ImageCopyTask owner;

    BackKeyListener(ImageCopyTask imageCopyTask) {
        this.owner = imageCopyTask;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == 4) {
            this.owner.cancel(true);
        }
        return false;
    }
}
