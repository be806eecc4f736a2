/*
 * Hides the emoticons footer whenever the popup it listens to is dismissed, so the footer is gone
 * once that popup closes.
 */
package com.calvovio.view.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ImageDetailFragment owner;

    PopupDismissListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onDismiss() {
        this.owner.emoticonsFooter.setVisibility(8);
    }
}
