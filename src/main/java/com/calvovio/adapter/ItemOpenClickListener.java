/*
 * A click on a feed row reports the row position, the item at that position and the holder's
 * comment count to the adapter listener's onCommentChanged, if a listener is set.
 */
package com.calvovio.adapter;

import android.view.View;

class ItemOpenClickListener implements View.OnClickListener {
	final int position;
	final PinnedItemAdapter.ItemHolder holder;
	final PinnedItemAdapter owner;
	ItemOpenClickListener(PinnedItemAdapter owner, int position, PinnedItemAdapter.ItemHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onCommentChanged(position, owner.getCachedItemCount(position), holder.commentCount);
		}
	}
}
