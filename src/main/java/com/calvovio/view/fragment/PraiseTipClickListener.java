/*
 * A click on the tip button opens ConfirmDialog, whose dismiss callback, PraiseLoginCallback,
 * reloads the message list.
 */
package com.calvovio.view.fragment;

import android.view.View;

class PraiseTipClickListener implements View.OnClickListener {
	final PraiseFragment owner;

	PraiseTipClickListener(PraiseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog.show(owner.getMainActivity(), new PraiseLoginCallback(this));
	}
}
