/*
 * Click handler that replaces the main_root container with a new UserSearchFragment2. It passes
 * four animation resources to the main activity's replaceFragmentWithAnimation.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;

class HomeOpenPageClickListener implements View.OnClickListener{

	final HomeFragment fragment;

	HomeOpenPageClickListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.getMainActivity().replaceFragmentWithAnimation(new UserSearchFragment2(), R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
				R.anim.out_lefttoright );
	}
}
