package com.calvovio.view.fragment;

import android.support.v4.view.ag;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps the pager offset equal to the header height minus the banner offset, and runs once.
 */
class HomeGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final HomeFragment fragment;

	HomeGlobalLayoutListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings ("deprecation")
	public void onGlobalLayout ( )
	{
		// The pager is moved only when the offset changes. For example, a 300 px header with a 48
		// px banner offset gives 252.
		if ( fragment.headerOffset != fragment.header.getHeight() - fragment.bannerOffset )
		{
			fragment.headerOffset = fragment.header.getHeight()
					- fragment.bannerOffset;
			ag.b((View) fragment.pager, fragment.headerOffset);
		}

		final ViewTreeObserver observer = fragment.header.getViewTreeObserver();
		// The listener removes itself after the first layout, so later header size changes are not
		// tracked.
		observer.removeGlobalOnLayoutListener(this);

	}
};
