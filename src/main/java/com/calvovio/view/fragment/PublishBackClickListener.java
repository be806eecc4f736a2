/*
 * Back button for ImageUploadFragment. The keyboard is hidden from the fragment's text field
 * first, and then the main activity's back stack is popped.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.util.InputUtils;

class PublishBackClickListener implements View.OnClickListener {
   
	 PublishBackClickListener(ImageUploadFragment uploadFagment) {
		this.owner = uploadFagment;
	}

	final ImageUploadFragment owner;

	@Override
	public void onClick(final View v) {
		InputUtils.hideKeyboard(owner.getMainActivity(), owner.editText);
		owner.getMainActivity().popBackStack();
	}
}
