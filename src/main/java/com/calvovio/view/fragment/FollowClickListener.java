/*
 * Click handler for the follow button that sends a request to stop following the viewed user. With
 * no logged-in user it opens the login screen instead; otherwise it posts the user's id to the
 * unfollow URL, and FollowResponseHandler updates the button.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.calvovio.util.AppConstants;
import com.hike.libary.http.HttpParams;

class FollowClickListener implements android.view.View.OnClickListener
{
	final OtherUserCenterFragment fragment;
	final TextView followButton;

	FollowClickListener(OtherUserCenterFragment fragment, TextView button)
	{
		super();
		this.fragment = fragment;
		followButton = button;
	}

	@Override
	public void onClick(View view)
	{
		if (fragment.getMainActivity().getApp().getCurrentUser() == null)
		{
			UserLoginFragment.show(fragment.getMainActivity());
			return;
		} else
		{
			HttpParams params = new HttpParams();
			params.put("userId", fragment.userInfo.id);
			fragment.getMainActivity().getHttpClient().request(fragment.getMainActivity(), AppConstants.ApiUrls.getUnfollowUrl(), params, new FollowResponseHandler(this));
			return;
		}
	}
}
