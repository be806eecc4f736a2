/*
 * Opens or closes the emoticons popup from a single button.
 */
package com.calvovio.view.fragment;

import android.view.View;

class PopupToggleClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    PopupToggleClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.emoticonsPopup.isShowing()) {
            this.owner.emoticonsPopup.dismiss();
            return;
        }
        // The popup is sized to keyboardHeight before showing. The footer is hidden while
        // isLoading is set, which KeyboardVisibilityListener does when the keyboard takes more
        // than 100 pixels.
        this.owner.emoticonsPopup.setHeight(this.owner.keyboardHeight);
        if (this.owner.isLoading) {
            this.owner.emoticonsFooter.setVisibility(8);
        } else {
            this.owner.emoticonsFooter.setVisibility(0);
        }
        // Shown with bottom gravity over listParent and no offset.
        this.owner.emoticonsPopup.showAtLocation(this.owner.listParent, 80, 0, 0);
    }
}
