/*
 * Passes the list's scroll alpha to the main activity's slideMsgLayout while the friend feed
 * scrolls; scroll-move events are ignored.
 */
package com.calvovio.view.fragment;

import android.view.MotionEvent;

import com.calvovio.view.ui.ScroolListView;

class FriendDynamicScrollListener implements ScroolListView.ScrollListener {
	final FriendDynamicFragment owner;

	FriendDynamicScrollListener(FriendDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollAlpha(float alpha) {
		owner.getMainActivity().slideMsgLayout(alpha);
	}

	@Override
	public void onScrollMove(MotionEvent ev, float diff) {
	}
}
