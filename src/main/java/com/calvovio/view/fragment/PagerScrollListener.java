/*
 * Listener attached to the tabs adapter; it holds the UserInfoHandler that created it, and its
 * scroll and state-change callbacks are empty.
 */
package com.calvovio.view.fragment;

import android.widget.AbsListView;

import com.calvovio.view.ui.FragmentListener;

class PagerScrollListener
	implements FragmentListener
{

	final UserInfoHandler userInfoHandler;

	PagerScrollListener(UserInfoHandler userinfohandler)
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
