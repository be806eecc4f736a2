/*
 * Lets a tap on a view delete text in the fragment's chat input by dispatching a key event to it.
 */
package com.calvovio.view.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackspaceClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    BackspaceClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Per KeyEvent's nine-argument constructor, 67 is the platform's delete key code, and only
        // a key-down event is sent.
        this.owner.chatInput.dispatchKeyEvent(new KeyEvent(0, 0, 0, 67, 0, 0, 0, 0, 6));
    }
}
