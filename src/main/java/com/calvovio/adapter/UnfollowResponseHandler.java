/*
 * After a successful unfollow post, sets the user's attention flag and switches the icon to the
 * selected image with a follow listener. It does this only while the adapter has an activity, and
 * it does not call notifyDataSetChanged.
 */
package com.calvovio.adapter;

import com.calvovio.model.User;

import com.hike.libary.http.StringResponseHandler;

class UnfollowResponseHandler extends StringResponseHandler {
	
	final UnfollowClickListener handler;
	final User user;
	
	UnfollowResponseHandler(UnfollowClickListener handler, User user) {
		super();
		this.handler = handler;
		this.user = user;
	}
	
	@Override
	public void onSuccess(String response) {
		MessageAdapter thiz = handler.adapter;
		if (thiz.activity != null) {
			user.attention = true;
			thiz.setFollowIcon(handler.icon, true, handler.position);
			super.onSuccess(response);
		}
	}
}
