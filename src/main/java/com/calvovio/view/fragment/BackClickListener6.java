/*
 * Back button handler for FavoriteUsersFragment that pops the main activity's back stack on each
 * click.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener6 implements View.OnClickListener {
   
	BackClickListener6(FavoriteUsersFragment pager) {
		this.owner = pager;
	}

	final FavoriteUsersFragment owner;

	@Override
	public void onClick(final View v) {
		owner.getMainActivity().popBackStack();
	}
}
