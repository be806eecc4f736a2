/*
 * Moves the detail pager one page back with animation and stops at page 0. It decrements the
 * fragment's currentPosition itself so the field and the pager stay in step.
 */
package com.calvovio.view.fragment;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {

	final ImageDetailFragment fragment;

	PrevPageClickListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.currentPosition != 0) {
			fragment.currentPosition--;
			fragment.imagePager.setCurrentItem(
					fragment.currentPosition, true);
		}
	}

}
