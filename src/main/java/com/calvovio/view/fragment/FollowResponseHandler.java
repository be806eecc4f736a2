/*
 * Applies the result of the unfollow request. On success the user is marked as not followed and
 * the button is drawn in that state; on failure the button is set back to followed. Both paths do
 * nothing once the fragment has lost its activity.
 */
package com.calvovio.view.fragment;

class FollowResponseHandler extends
		com.hike.libary.http.TextResponseHandler
{
	final FollowClickListener followListener;

	FollowResponseHandler(FollowClickListener followerlistener)
	{
		super();
		followListener = followerlistener;
	}

	@Override
	public void onSuccess(String s)
	{
		if (followListener.fragment.getMainActivity() == null)
			return;
		else
		{
			followListener.fragment.userInfo.attention = false;
			followListener.fragment.updateFollowButton(followListener.followButton, false);
			super.onSuccess(s);
			return;
		}
	}

	@Override
	public void onFailure(int i, Throwable throwable)
	{
		if (followListener.fragment.getMainActivity() == null)
			return;
		else
		{
			followListener.fragment.updateFollowButton(followListener.followButton, true);
			super.onFailure(i, throwable);
			return;
		}
	}

}
