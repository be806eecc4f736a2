/*
 * Passes the message list's scroll alpha to the main activity's slideMsgLayout; scroll-move events
 * are ignored.
 */
package com.calvovio.view.fragment;

import android.view.MotionEvent;

import com.calvovio.view.ui.ScroolListView;

class PraiseScrollListener implements ScroolListView.ScrollListener {
	final PraiseFragment owner;

	PraiseScrollListener(PraiseFragment owner) {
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
