/*
 * When the dialog opened from the tip button is dismissed, reloads the message list from page 1
 * via refresh().
 */
package com.calvovio.view.fragment;

class PraiseLoginCallback implements ConfirmDialog.ConfirmListener {
	final PraiseTipClickListener owner;

	PraiseLoginCallback(PraiseTipClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.owner.refresh();
	}
}
