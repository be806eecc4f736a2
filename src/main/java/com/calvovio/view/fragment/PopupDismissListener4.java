/*
 * Hides the owning AddAddressFragment's shareLayoutBg view whenever the popup this listener is
 * attached to is dismissed.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener4 implements PopupWindow.OnDismissListener {
	final AddAddressFragment owner;
	
	PopupDismissListener4(AddAddressFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.shareLayoutBg.setVisibility(View.GONE);
	}
}
