/*
 * After a successful follow post, clears the user's attention flag, switches the icon to the
 * normal image with an unfollow listener and refreshes the list. It does none of this when the
 * adapter has no activity.
 */
package com.calvovio.adapter;

import com.calvovio.model.User;

import com.hike.libary.http.StringResponseHandler;

class FollowResponseHandler extends StringResponseHandler {
	
	final FollowClickListener handler;
	final User user;
	
	FollowResponseHandler(FollowClickListener handler, User user) {
		super();
		this.handler = handler;
		this.user = user;
	}
	
	@Override
	public void onSuccess(String response) {
		MessageAdapter thiz = handler.adapter;
		if (thiz.activity != null) {
			user.attention = false;
			thiz.setFollowIcon(handler.icon, false, handler.position);
			thiz.notifyDataSetChanged();
			super.onSuccess(response);
		}
	}
}
