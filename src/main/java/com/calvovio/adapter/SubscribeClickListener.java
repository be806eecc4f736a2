/*
 * Click handler that toggles the collect state of one feed item. A signed-in user goes straight to
 * the adapter's toggleCollect; a signed-out user gets the login screen with a
 * SubscribeLoginCallback that runs the toggle afterwards.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.model.Atlas2;
import com.calvovio.model.User;
import com.calvovio.view.fragment.UserLoginFragment;

class SubscribeClickListener implements View.OnClickListener {
	final int position;
	final PinnedItemAdapter.ItemHolder holder;
	final TextView view;
	final Atlas2 item;
	final PinnedItemAdapter owner;
	SubscribeClickListener(PinnedItemAdapter owner, int position, Atlas2 item, PinnedItemAdapter.ItemHolder holder, TextView view) {
		this.owner = owner;
		this.position = position;
		this.item = item;
		this.holder = holder;
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		User user = owner.activity.getApp().getCurrentUser();
		if (user == null) {
			UserLoginFragment.show(owner.activity, new SubscribeLoginCallback(this, user));
		} else {
			owner.toggleCollect(position, user, item, holder, view);
		}
	}
}
