package com.calvovio.view.fragment;

import android.view.View;

/**
 * Shows the male check icon and hides the female one; selectedGender reads this state.
 */
class MaleSelectClickListener implements View.OnClickListener {
	final EditProfileFragment f;

	MaleSelectClickListener(final EditProfileFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(final View v) {
		f.maleIcon.setVisibility(View.VISIBLE);
		f.femaleIcon.setVisibility(View.GONE);
	}
}
