/*
 * Once the header has been laid out, recomputes how far it can scroll (its measured height minus
 * the fragment's header height) and passes that value with the view pager to ag.b when it has
 * changed.
 */
package com.calvovio.view.fragment;

import android.view.View;

class AvatarLayoutListener
	implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
	final OtherUserCenterFragment fragment;

	AvatarLayoutListener(OtherUserCenterFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout()
	{
		if (fragment.maxHeaderScroll != fragment.headerView.getMeasuredHeight() - fragment.headerHeight)
		{
			fragment.maxHeaderScroll = fragment.headerView.getMeasuredHeight() - fragment.headerHeight;
			android.support.v4.view.ag.b((View) fragment.viewPager, (float) fragment.maxHeaderScroll);
		}
		// The listener removes itself, so the work is done on only one layout pass.
		fragment.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
