/*
 * Back-button handler that calls goBack on the main activity and then notifies the fragment's
 * close listener, if one is set.
 */
package com.calvovio.view.fragment;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener
{
	final FavoriteListFragment fragment;

	FavoriteBackClickListener(FavoriteListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.getMainActivity().goBack();
		if(fragment.closeListener!=null){
			fragment.closeListener.onClose();
		}
	}
}
