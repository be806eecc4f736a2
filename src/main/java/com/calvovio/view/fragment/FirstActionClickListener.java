/*
 * Opens the album on the fragment, then dismisses the dialog it was given, so that dialog closes
 * once the choice is made.
 */
package com.calvovio.view.fragment;

import android.app.Dialog;
import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
	final EditProfileFragment2 f;
	final Dialog dialog;

	FirstActionClickListener(EditProfileFragment2 f, Dialog dialog) {
		this.f = f;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		f.openAlbum();
		dialog.dismiss();
	}
}
