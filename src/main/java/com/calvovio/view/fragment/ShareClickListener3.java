/*
 * On click, opens a FavoriteListFragment for the viewed user in the main root container with the
 * push-left and right-to-left animations, passing a ShareDialogCallback as its close listener.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;

class ShareClickListener3 implements android.view.View.OnClickListener
{
	final OtherUserCenterFragment fragment;

	ShareClickListener3(OtherUserCenterFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.getMainActivity().showFragment(FavoriteListFragment.newInstance(fragment.userInfo, new ShareDialogCallback(this)), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
