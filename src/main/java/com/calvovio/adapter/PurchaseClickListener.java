/*
 * Click handler that toggles the like state of one feed item. With a signed-in user it calls
 * toggleLike on the adapter right away; otherwise it shows the login screen with a
 * PurchaseLoginCallback that performs the toggle once login completes.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.model.Atlas2;
import com.calvovio.model.User;
import com.calvovio.view.fragment.UserLoginFragment;

class PurchaseClickListener implements View.OnClickListener {
	final PinnedItemAdapter owner;
	final int position;
	final Atlas2 item;
	final PinnedItemAdapter.ItemHolder holder;
	final TextView view;
	PurchaseClickListener(PinnedItemAdapter owner, int position, Atlas2 item, PinnedItemAdapter.ItemHolder holder, TextView view) {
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
			UserLoginFragment.show(owner.activity, new PurchaseLoginCallback(this, user));
		} else {
			owner.toggleLike(position, user, item, holder, view);
		}
	}
}
