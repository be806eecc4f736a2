/*
 * Pauses the main activity's image loader while the message list is flinging and resumes it for
 * any other scroll state; nothing happens when the fragment has no activity.
 */
package com.calvovio.view.fragment;

import android.widget.AbsListView;

class PraiseAbsScrollListener implements AbsListView.OnScrollListener {
	final PraiseFragment owner;

	PraiseAbsScrollListener(PraiseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(owner.getMainActivity() != null) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				owner.getMainActivity().getImageLoader().setPauseWork(true);
			} else {
				owner.getMainActivity().getImageLoader().setPauseWork(false);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
