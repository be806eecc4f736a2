/*
 * Swaps the options row for the comment input row on tap. This is the same swap
 * CommentReplyCallback makes, but without setting a reply target.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ShowInputClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    ShowInputClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.optionsLayout.setVisibility(8);
        this.owner.rootLayout.setVisibility(0);
    }
}
