/*
 * Click handler for one image in a CustomImageView. It forwards the index fixed at construction to
 * the view's item click listener, and does nothing when none is set.
 */
package com.calvovio.view.ui;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
    final CustomImageView imageView;
    final int index;

    ImageItemClickListener(CustomImageView imageView, int index) {
        this.imageView = imageView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The listener field is read at click time, so a listener set after construction is still
        // used.
        if (imageView.imageClickListener != null) {
            imageView.imageClickListener.onItemClick(index);
        }
    }
}
