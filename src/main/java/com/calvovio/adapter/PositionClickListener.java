/*
 * Reports a tap on a row to the adapter listener's onItemClick with the position and the item at
 * that position; without a listener, nothing happens.
 */
package com.calvovio.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final int position;
	final PinnedItemAdapter owner;
	PositionClickListener(PinnedItemAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onItemClick(position, owner.getCachedItemCount(position));
		}
	}
}
