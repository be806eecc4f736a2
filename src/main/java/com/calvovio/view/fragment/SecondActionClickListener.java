/*
 * Opens the camera on the fragment, then dismisses the dialog it was given, mirroring the album
 * action.
 */
package com.calvovio.view.fragment;

import android.app.Dialog;
import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
	final EditProfileFragment2 f;
	final Dialog dialog;

	SecondActionClickListener(EditProfileFragment2 f, final Dialog dialog) {
		this.f = f;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		f.openCamera();
		dialog.dismiss();
	}
}
