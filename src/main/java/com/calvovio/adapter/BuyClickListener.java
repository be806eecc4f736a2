/*
 * Handles a buy button tap for one feed item. With a signed-in user it shows a purchase
 * information popup anchored to the row's buy button; otherwise it opens the login screen.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.Atlas2;
import com.calvovio.view.fragment.UserLoginFragment;
import com.calvovio.view.ui.BuyInformationPopwind;

class BuyClickListener implements View.OnClickListener {
	final PinnedItemAdapter owner;
	final PinnedItemAdapter.ItemHolder holder;
	final Atlas2 item;

	BuyClickListener(PinnedItemAdapter owner, PinnedItemAdapter.ItemHolder holder, Atlas2 item) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.getApp().getCurrentUser() != null) {
			new BuyInformationPopwind().show(owner.context, holder.buyButton, item);
		} else {
			UserLoginFragment.show(owner.activity);
		}
	}
}
