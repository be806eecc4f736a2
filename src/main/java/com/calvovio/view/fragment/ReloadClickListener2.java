/*
 * On click, submits the AddAddressFragment's address with a newly created progress dialog, then
 * hides the keyboard.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
	 ReloadClickListener2(AddAddressFragment owner){
		 this.owner = owner;
	 }
	final AddAddressFragment owner;

	@Override
	public void onClick(View v) {
		owner.submitAddress(owner.createProgressDialog());
		owner.hideKeyboard();
	}
}
