/*
 * Dialog without a title and with a transparent window background that shows the VIP submit
 * layout; its sure button closes the dialog.
 */
package com.calvovio.view.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;

public class VipSubmitDialog extends Dialog {
	/**
	 * Field initializers run before the constructor body, so this listener exists when the button
	 * is wired.
	 */
	private View.OnClickListener dismissListener = new DismissClickListener(
			this);

	public VipSubmitDialog(MainActivity context, Resources res) {
		super(context);
		// The window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing the window background leaves only the layout's own drawing visible.
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		setContentView(R.layout.vip_submit_dialog);
		Button sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(dismissListener);
	}
}
