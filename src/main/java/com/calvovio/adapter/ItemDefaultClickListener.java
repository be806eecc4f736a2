/*
 * Opens the comments for a feed image item by passing the first related item's id, with 0, to
 * FeedAdapter.loadComments.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.FriendNewsImage;

class ItemDefaultClickListener implements View.OnClickListener {
	final FriendNewsImage item;
	final FeedAdapter owner;

	ItemDefaultClickListener(FeedAdapter owner, FriendNewsImage item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// relatedItems must not be empty, or get(0) throws IndexOutOfBoundsException.
		owner.loadComments(item.relatedItems.get(0).relatedId, 0);
	}
}
