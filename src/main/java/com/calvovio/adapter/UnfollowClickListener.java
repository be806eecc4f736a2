/*
 * Handles taps on a follow icon that shows the normal image. With no signed-in user it opens the
 * login screen. Otherwise it posts the row user's id to the unfollow URL, and
 * UnfollowResponseHandler updates the icon when the post succeeds.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.fragment.UserLoginFragment;

import com.hike.libary.http.RequestParams;

final class UnfollowClickListener implements View.OnClickListener {
	
	final MessageAdapter adapter;
	final int position;
	final ImageView icon;
	
	UnfollowClickListener(MessageAdapter adapter, int position, ImageView icon) {
		this.adapter = adapter;
		this.position = position;
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		User user = adapter.activity.getApp().getCurrentUser();
		if (user == null) {
			UserLoginFragment.show(adapter.activity);
		} else {
			RequestParams params = new RequestParams();
			// The position was captured when the icon was bound, so the user comes from whatever
			// item is at that index now.
			User tmp = adapter.getItem(position).user;
			params.put("userId", tmp.id);
			adapter.activity.getHttpManager().post(adapter.activity,
					ApiUrls.getUnfollowUrl(), params, new UnfollowResponseHandler(this, tmp));
		}
	}
}
