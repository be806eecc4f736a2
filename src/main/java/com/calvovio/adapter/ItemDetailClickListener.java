/*
 * Click handler that passes the feed item's user to FeedAdapter.openDetail.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.FriendNews;

class ItemDetailClickListener implements View.OnClickListener {
	final FriendNews item;
	final FeedAdapter owner;

	ItemDetailClickListener(FeedAdapter owner, FriendNews item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.openDetail(item.user);
	}
}
