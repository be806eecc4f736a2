/*
 * Opens the profile page of a user fixed at construction, passing that user to
 * OtherUserCenterFragment under "bundle-key" in a new Bundle.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.model.User;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class UserDetailClickListener implements View.OnClickListener {
	final PinnedItemAdapter owner;
	final User user;
	UserDetailClickListener(PinnedItemAdapter owner, User user) {
		this.owner = owner;
		this.user = user;
	}
	@Override
	public void onClick(View v) {
		Bundle param = new Bundle();
		param.putSerializable("bundle-key", user);
		OtherUserCenterFragment.show(owner.activity, param);
	}
}
