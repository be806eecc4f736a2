/*
 * Moves the image pager one page forward with a smooth scroll.
 */
package com.calvovio.view.fragment;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    NextPageClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stops at the last index: with imageNum 4, position 2 becomes 3, and a tap at 3 does
        // nothing.
        if (this.owner.currentPosition != this.owner.detail.imageNum - 1) {
            this.owner.currentPosition++;
            this.owner.imagePager.setCurrentItem(this.owner.currentPosition, true);
        }
    }
}
