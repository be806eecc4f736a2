/*
 * Touch listener that closes a PopupWindow when a touch ends.
 */
package com.calvovio.view.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener5 implements View.OnTouchListener {
    final VipFragment owner;
	final PopupWindow popupWindow;

	PopupDismissListener5(VipFragment fragment, PopupWindow popupWindow) {
		owner = fragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			popupWindow.dismiss();
		}
		// Returning true consumes every event, including down and move, so the touched view gets
		// no other touch handling.
		return true;
	}
}
