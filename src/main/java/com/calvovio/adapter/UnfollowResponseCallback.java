/*
 * After a successful follow request, sets the target user's attention flag to true and redraws the
 * row's follow icon, returning early if the adapter has no activity.
 */
package com.calvovio.adapter;

import com.calvovio.model.User;
import com.hike.libary.http.TextResponseHandler;

class UnfollowResponseCallback extends TextResponseHandler {
	final UnfollowClickListener2 parent;
	final User  user;
	UnfollowResponseCallback(UnfollowClickListener2 owner, User follower) {
		this.parent = owner;
		this.user = follower;
	}
	@Override
	public void onSuccess(String responseBody) {
		if (parent.owner.activity == null) {
			return;
		}
	    user.attention = true;
		parent.owner.updateFollowButton(parent.icon, true, parent.position);
		super.onSuccess(responseBody);
	}
}
