/*
 * Forwards a click on any view to the given image view, so both share the image's click handling.
 */
package com.calvovio.adapter;

import android.view.View;

import com.hike.libary.ui.RecyclingImageView;

class ImageClickListener implements View.OnClickListener {
	final RecyclingImageView image;
	final FeedAdapter owner;

	ImageClickListener(FeedAdapter owner, RecyclingImageView image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		image.performClick();
	}
}
