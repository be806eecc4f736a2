/*
 * Opens ImageDetailFragment2 for the current detail's id. It reaches the fragment through the
 * pager adapter's fragment field, so that fragment must still have a MainActivity.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ImageActionClickListener implements View.OnClickListener {

	final ImageDetailFragment.ImagePagerAdapter holder;

	ImageActionClickListener(ImageDetailFragment.ImagePagerAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		ImageDetailFragment2.show(holder.fragment
				.getMainActivity(), holder.fragment.detail.id);
	}

}
