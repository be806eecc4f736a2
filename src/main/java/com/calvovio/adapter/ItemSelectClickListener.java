/*
 * Opens the comments for a feed photo item by passing the first related item's id, with −1, to
 * FeedAdapter.loadComments.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.FriendNewsPhoto;

class ItemSelectClickListener implements View.OnClickListener {
	final FriendNewsPhoto item;
	final FeedAdapter owner;

	ItemSelectClickListener(FeedAdapter owner, FriendNewsPhoto item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// relatedItems must not be empty, or get(0) throws IndexOutOfBoundsException.
		owner.loadComments(item.relatedItems.get(0).relatedId, -1);
	}
}
