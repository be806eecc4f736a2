/*
 * Listener attached to the upload-only adapter; it keeps the UserInfoHandler that created it and
 * leaves both its scroll and state-change callbacks empty.
 */
package com.calvovio.view.fragment;

import android.widget.AbsListView;

import com.calvovio.view.ui.FragmentListener;

class UserInfoScrollListener
	implements FragmentListener
{

	final UserInfoHandler userInfoHandler;

	UserInfoScrollListener(UserInfoHandler userinfohandler)
	{
		super();
		userInfoHandler = userinfohandler;
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k, int l)
	{
	}

	@Override
	public void onStateChanged(int i)
	{
		
	}
}
