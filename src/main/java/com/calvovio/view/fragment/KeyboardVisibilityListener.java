/*
 * Watches layout passes to infer the soft keyboard's height and drives the emoticons popup and the
 * fragment's isLoading flag from it.
 */
package com.calvovio.view.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageDetailFragment owner;
    final View rootView;

    KeyboardVisibilityListener(ImageDetailFragment fragment, View view) {
        this.owner = fragment;
        this.rootView = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(r);
        // height of the window area covered by the soft keyboard
        int heightDiff = this.rootView.getRootView().getHeight() - r.bottom;
        // commentCount holds the height from the previous pass. A drop of more than 50 pixels, say
        // from 820 to 0 when the keyboard closes, dismisses the emoticons popup.
        if (this.owner.commentCount - heightDiff > 50) {
            this.owner.emoticonsPopup.dismiss();
        }
        this.owner.commentCount = heightDiff;
        // More than 100 pixels counts as the keyboard being shown. isLoading is set, which
        // PopupToggleClickListener uses to hide the emoticons footer, and the height goes to
        // setKeyboardHeight.
        if (heightDiff > 100) {
            this.owner.isLoading = true;
            this.owner.setKeyboardHeight(heightDiff);
            return;
        }
        this.owner.isLoading = false;
    }
}
