/*
 * Applies the result of the follow request. Success marks the user as followed and draws the
 * button as followed; failure draws it as not followed. Both are skipped once the fragment has
 * lost its activity.
 */
package com.calvovio.view.fragment;

class UnfollowResponseHandler extends
		com.hike.libary.http.TextResponseHandler
{
	final UnfollowClickListener unfollowListener;

	UnfollowResponseHandler(UnfollowClickListener unfollowerlistener)
	{
		super();
		unfollowListener = unfollowerlistener;
	}

	@Override
	public void onSuccess(String s)
	{
		if (unfollowListener.fragment.getMainActivity() == null)
			return;
		else
		{
			unfollowListener.fragment.userInfo.attention = true;
			unfollowListener.fragment.updateFollowButton(unfollowListener.unfollowButton, true);
			super.onSuccess(s);
			return;
		}
	}

	@Override
	public void onFailure(int i, Throwable throwable)
	{
		if (unfollowListener.fragment.getMainActivity() == null)
			return;
		else
		{
			unfollowListener.fragment.updateFollowButton(unfollowListener.unfollowButton, false);
			super.onFailure(i, throwable);
			return;
		}
	}
}
