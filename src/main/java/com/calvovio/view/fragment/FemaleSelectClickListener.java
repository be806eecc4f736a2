/*
 * Marks female as chosen by showing its check icon and hiding the male one; selectedGender reads
 * these icons.
 */
package com.calvovio.view.fragment;

import android.view.View;

class FemaleSelectClickListener implements View.OnClickListener {
	final EditProfileFragment f;

	FemaleSelectClickListener(final EditProfileFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(final View v) {
		f.maleIcon.setVisibility(View.GONE);
		f.femaleIcon.setVisibility(View.VISIBLE);
	}
}
