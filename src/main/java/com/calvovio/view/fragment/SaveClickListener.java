/*
 * Done button: it builds a fresh progress dialog and runs saveAddress, which shows the dialog only
 * if validation passes, then hides the keyboard.
 */
package com.calvovio.view.fragment;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final EditAddressFragment owner;

	SaveClickListener(EditAddressFragment owner) {
		this.owner = owner;
		
	}

	@Override
	public void onClick(View arg0) {
		owner.saveAddress(owner.createProgressDialog());
		owner.hideKeyboard();

	}

}
