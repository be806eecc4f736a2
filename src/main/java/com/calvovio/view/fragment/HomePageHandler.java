/*
 * Handler that turns each message's what value into a page index for the home banner pager.
 */
package com.calvovio.view.fragment;

import android.os.Handler;
import android.os.Message;

class HomePageHandler extends Handler
{
	final HomeFragment fragment;

	HomePageHandler(HomeFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// msg.what is used directly as the item position, so senders must put a page index there.
		fragment.bannerPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
