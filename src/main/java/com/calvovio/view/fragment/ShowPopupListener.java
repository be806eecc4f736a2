/*
 * Location text handler: it hides the keyboard, shows the wheel popup at the bottom centre of the
 * window, and reveals the dim layer behind it.
 */
package com.calvovio.view.fragment;

import android.view.Gravity;
import android.view.View;

class ShowPopupListener implements View.OnClickListener {

	final EditAddressFragment owner;

	ShowPopupListener(EditAddressFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hideKeyboard();
		owner.popupWindow.showAtLocation(owner.popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		owner.shareLayout.setVisibility(View.VISIBLE);

	}

}
