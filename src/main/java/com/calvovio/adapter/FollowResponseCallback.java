/*
 * On a successful unfollow request, marks the target user as not followed, redraws the row's
 * follow icon and refreshes the whole list, unless the adapter has lost its activity.
 */
package com.calvovio.adapter;

import com.calvovio.model.User;
import com.hike.libary.http.TextResponseHandler;

class FollowResponseCallback extends TextResponseHandler {
	final FollowClickListener2 parent;
	final User user;

	FollowResponseCallback(FollowClickListener2 owner, User follower) {
		this.parent = owner;
		this.user = follower;
	}

	@Override
	public void onSuccess(String responseBody) {
		if (parent.owner.activity == null) {
			return;
		}
		user.attention = false;
		parent.owner.updateFollowButton(parent.icon, false, parent.position);
		parent.owner.notifyDataSetChanged();
		super.onSuccess(responseBody);
	}
}
