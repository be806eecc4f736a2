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
		// shift the content layout by the measured height minus the bottom offset, once per layout
		if (host.lastTranslation != host.contentView.getMeasuredHeight() - host.bottomOffset) {
			host.lastTranslation = host.contentView.getMeasuredHeight() - host.bottomOffset;
			// Skipped when the value is unchanged, to avoid a redundant update.
			android.support.v4.view.ag.b(host.contentLayout,
					host.lastTranslation);
		}
		host.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
	}
}
