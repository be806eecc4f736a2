/*
 * Opens another user's profile from a feed row. The row position is read from the clicked view's
 * tag, the item at that position is fetched, and its user is passed under "bundle-key".
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.Atlas2;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class UserClickListener implements View.OnClickListener {
	final PinnedItemAdapter owner;
	UserClickListener(PinnedItemAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		// The tag must hold an Integer; a missing tag would fail when it is unboxed.
		int userPosition = (Integer) v.getTag(R.id.home_item_userico);
		Atlas2 item = owner.getCachedItemCount(userPosition);
		args.putSerializable("bundle-key", item.user);
		OtherUserCenterFragment.show(owner.activity, args);
	}
}
