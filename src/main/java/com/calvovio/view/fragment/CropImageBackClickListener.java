/*
 * Click handler that, when its view is tapped, calls checkNetwork on the crop fragment's main
 * activity.
 */
package com.calvovio.view.fragment;

import android.view.View;

class CropImageBackClickListener implements View.OnClickListener
{
	final CropImageFragment2 fragment;
	
	CropImageBackClickListener(CropImageFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.getMainActivity().checkNetwork();
	}
}
