/*
 * Popup dismiss callback that hides the activity's shareLayoutBg view each time the popup closes.
 */
package com.calvovio.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	final MainActivity activity;
	
	PopupDismissListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.shareLayoutBg.setVisibility(View.GONE);
	}

}
