/*
 * Tapping the comment field swaps an open smiley picker for the soft keyboard; otherwise nothing
 * happens.
 */
package com.calvovio.view.fragment;

import android.view.View;

class CommentEditClickListener implements View.OnClickListener {
	final WriteCommentFragment f;

	CommentEditClickListener(final WriteCommentFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(final View v) {
		f.setSmileyPickerVisible(true);
	}
}
