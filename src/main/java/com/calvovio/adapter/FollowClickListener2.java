/*
 * Tap handler for a follow icon in a feed row. Signed-out users get the login screen; signed-in
 * users trigger a POST to the unfollow URL with the row author's id, and FollowResponseCallback
 * updates the row on success.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.fragment.UserLoginFragment;
import com.hike.libary.http.RequestParams;

class FollowClickListener2 implements View.OnClickListener {
	final int position;
	final ImageView icon;
	final PinnedItemAdapter owner;
	FollowClickListener2(PinnedItemAdapter owner, int position, ImageView icon) {
		this.owner = owner;
		this.position = position;
		this.icon = icon;
	}
	@Override
	public void onClick(View v) {
		User user = owner.activity.getApp().getCurrentUser();
		if (user == null) {
			UserLoginFragment.show(owner.activity);
		} else {
		   RequestParams params = new RequestParams();
		   // The id sent belongs to the user attached to the item at this row's position, not to
		   // the signed-in user.
		   User follower = owner.getCachedItemCount(position).user;
		   params.put("userId", follower.id);
			owner.activity.getHttpClient().post(owner.activity, ApiUrls.getUnfollowUrl(), params, new FollowResponseCallback(this, follower));
		}
	}
}
