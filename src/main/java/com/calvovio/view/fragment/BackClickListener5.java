/*
 * Click handler that asks the fragment's main activity to go back one step when the bound view is
 * tapped.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener5
	implements android.view.View.OnClickListener
{
	final OtherUserCenterFragment fragment;

	BackClickListener5(OtherUserCenterFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.getMainActivity().goBack();
	}
}
