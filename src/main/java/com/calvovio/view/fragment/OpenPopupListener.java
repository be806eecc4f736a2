/*
 * Location row handler: it shows the wheel popup at the bottom of the window, centred
 * horizontally.
 */
package com.calvovio.view.fragment;

import android.view.Gravity;
import android.view.View;

class OpenPopupListener implements View.OnClickListener {

	final EditAddressFragment owner;

	OpenPopupListener(EditAddressFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.popupWindow.showAtLocation(owner.popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
