/*
 * Sends the field chosen by editType with its own new progress dialog. The keyboard is hidden only
 * for the two text fields, after the update call returns.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ProfileSaveClickListener implements View.OnClickListener {
	final EditProfileFragment f;

	ProfileSaveClickListener(final EditProfileFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(final View v) {
		if (f.editType == 1) {
			f.updateNickname(f.createProgressDialog());
			f.hideKeyboard();
		} else if (f.editType == 2) {
			f.updateGender(f.createProgressDialog());
		} else if (f.editType == 3) {
			f.updateSignature(f.createProgressDialog());
			f.hideKeyboard();
		}
	}
}
