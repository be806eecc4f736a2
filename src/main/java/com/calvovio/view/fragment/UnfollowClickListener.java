/*
 * Click handler that asks to follow the viewed user. Without a logged-in user it opens the login
 * screen; otherwise it posts the user's id to the follow URL and lets UnfollowResponseHandler
 * update the button it was built with.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.calvovio.util.AppConstants;
import com.hike.libary.http.HttpParams;

class UnfollowClickListener implements android.view.View.OnClickListener
{
	final OtherUserCenterFragment fragment;
	final TextView unfollowButton;

	UnfollowClickListener(OtherUserCenterFragment fragment, TextView button)
	{
		super();
		this.fragment = fragment;
		unfollowButton = button;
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
			fragment.getMainActivity().getHttpClient().request(fragment.getMainActivity(), AppConstants.ApiUrls.getFollowUrl(), params, new UnfollowResponseHandler(this));
			return;
		}
	}
}
