/*
 * Tap handler for a follow icon. Signed-out users see the login screen; signed-in users trigger a
 * POST to the follow URL with the row author's id, and UnfollowResponseCallback marks that author
 * as followed on success.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.fragment.UserLoginFragment;
import com.hike.libary.http.RequestParams;

class UnfollowClickListener2 implements View.OnClickListener {
	final ImageView icon;
	final int position;
	final PinnedItemAdapter owner;
	UnfollowClickListener2(PinnedItemAdapter owner, int position, ImageView icon) {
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
			// The id sent belongs to the author of the item at this position, looked up when the
			// click happens.
			User follower = owner.getCachedItemCount(position).user;
			params.put("userId", follower.id);
			owner.activity.getHttpClient().post(owner.activity, ApiUrls.getFollowUrl(), params, new UnfollowResponseCallback(this, follower));
		}
	}
}
