/*
 * Navigates back through the main activity, then notifies the fragment's back listener when one is
 * set.
 */
package com.calvovio.view.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final EditProfileFragment2 f;

	CloseClickListener(EditProfileFragment2 f) {
		this.f = f;
	}

	@Override
	public void onClick(View v) {
		f.getMainActivity().goBack();
		if (f.backListener != null) {
			f.backListener.onBack();
		}
	}
}
