/*
 * Hides the dim layer whenever the location popup closes, whichever way it was dismissed.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {

	final EditAddressFragment owner;

	PopupDismissListener3(EditAddressFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.shareLayout.setVisibility(View.GONE);
	}

}
