/*
 * Banner click handler that opens the banner's jumpUrl in MyWebViewActivity, using the clicked
 * view's context.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.model.Banner;

class HomeBannerClickListener implements View.OnClickListener{

	final HomeFragment.HomeImagePagerAdapter holder;
	final Banner banner;

	HomeBannerClickListener(HomeFragment.HomeImagePagerAdapter holder,Banner banner)
	{
		this.holder = holder;
		this.banner=banner;
	}
	@Override
	public void onClick(View v)
	{
		MyWebViewActivity.start(v.getContext(), banner.jumpUrl);
	}
};
