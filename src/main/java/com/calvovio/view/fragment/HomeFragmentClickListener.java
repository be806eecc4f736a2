/*
 * Click listener tied to a HomeFragment whose onClick has no body, so taps on its view do nothing.
 */
package com.calvovio.view.fragment;

import android.view.View;

class HomeFragmentClickListener implements View.OnClickListener
{
	final HomeFragment fragment;

	HomeFragmentClickListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
	
	}
}
