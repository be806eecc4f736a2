/*
 * Opens the list of users who favorited an item. The click builds a FavoriteUsersFragment from the
 * item's id and shows it over the main root with slide animations.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.R;
import com.calvovio.model.Atlas2;
import com.calvovio.view.fragment.FavoriteUsersFragment;

class OpenPageClickListener implements View.OnClickListener {
	final Atlas2 item;
	final PinnedItemAdapter owner;
	OpenPageClickListener(PinnedItemAdapter owner, Atlas2 item) {
		this.owner = owner;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		owner.activity.showFragment(FavoriteUsersFragment.newInstance(item.id), R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
				R.anim.out_lefttoright);
	}
}
