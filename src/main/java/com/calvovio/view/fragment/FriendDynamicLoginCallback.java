/*
 * When the confirmation dialog opened from the tip button is dismissed, reloads the friend feed
 * from page 1 via refresh().
 */
package com.calvovio.view.fragment;

class FriendDynamicLoginCallback implements ConfirmDialog.ConfirmListener {
	final FriendDynamicTipClickListener owner;

	FriendDynamicLoginCallback(FriendDynamicTipClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.owner.refresh();
	}
}
