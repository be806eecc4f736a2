/*
 * Back button of the address editor: it hides the soft keyboard first, then leaves the page.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ClosePageListener implements View.OnClickListener {
	final EditAddressFragment owner;

	ClosePageListener(EditAddressFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.hideKeyboard();
		owner.getMainActivity().goBack();
	}

}
