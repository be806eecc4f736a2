/*
 * A click on the empty-state tip button opens ConfirmDialog, whose dismiss callback,
 * FriendDynamicLoginCallback, reloads the friend feed.
 */
package com.calvovio.view.fragment;

import android.view.View;

class FriendDynamicTipClickListener implements View.OnClickListener {
	final FriendDynamicFragment owner;

	FriendDynamicTipClickListener(FriendDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog.show(owner.getMainActivity(), new FriendDynamicLoginCallback(this));
	}
}
