package com.calvovio.view.fragment;

import android.view.ViewTreeObserver;

class ContentTranslateLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final UserCenterFragment host;

	ContentTranslateLayoutListener(UserCenterFragment host) {
		this.host = host;
	}

	@Override
	public void onGlobalLayout() {
		// shift the pager by the header's measured height minus the title bar offset, once per layout
		if (host.headerScrollRange != host.headerView.getMeasuredHeight() - host.titleBarOffset) {
			host.headerScrollRange = host.headerView.getMeasuredHeight() - host.titleBarOffset;
			// Skipped when the value is unchanged, to avoid a redundant update.
			android.support.v4.view.ag.b(host.viewPager,
					host.headerScrollRange);
		}
		host.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
	}
}
