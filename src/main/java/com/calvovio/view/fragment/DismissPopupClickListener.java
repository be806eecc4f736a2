/*
 * Closes the fragment's emoticons popup on a tap and does nothing when the popup is not showing.
 */
package com.calvovio.view.fragment;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    DismissPopupClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.emoticonsPopup.isShowing()) {
            this.owner.emoticonsPopup.dismiss();
        }
    }
}
