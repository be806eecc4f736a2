/*
 * Opens the user center for the first user listed in a follow feed item, passing that user under
 * "bundle-key".
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.model.FriendNewsFollow;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class OrderDetailClickListener implements View.OnClickListener {
	final FriendNewsFollow item;
	final FeedAdapter owner;

	OrderDetailClickListener(FeedAdapter owner, FriendNewsFollow item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		// complexUsers must not be empty, or get(0) throws IndexOutOfBoundsException.
		args.putSerializable("bundle-key", item.complexUsers.get(0));
		OtherUserCenterFragment.show(owner.activity, args);
	}
}
