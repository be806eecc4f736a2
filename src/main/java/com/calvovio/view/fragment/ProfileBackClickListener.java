/*
 * Hides the keyboard before leaving the edit screen, so a view must hold focus when this is
 * clicked.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ProfileBackClickListener implements View.OnClickListener {
	final EditProfileFragment f;

	ProfileBackClickListener(EditProfileFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(View v) {
		f.hideKeyboard();
		f.getMainActivity().goBack();
	}
}
