/*
 * On click, opens a FavoriteListFragment2 for the fragment's user in the main root container, with
 * push-left and right-to-left animations and a ChatDialogCallback as its back listener.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;

class ChatClickListener implements android.view.View.OnClickListener
{
	final OtherUserCenterFragment fragment;

	ChatClickListener(OtherUserCenterFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.getMainActivity().showFragment(FavoriteListFragment2.newInstance(fragment.userInfo, new ChatDialogCallback(this)), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
