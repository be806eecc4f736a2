/*
 * Forwards a tap on the user name to the avatar view, so both run the avatar's profile listener.
 */
package com.calvovio.adapter;

import android.view.View;

import com.hike.libary.ui.RecyclingImageView;

final class ImageClickRelay implements View.OnClickListener {

	final MessageAdapter adapter;
	final RecyclingImageView avatarView;
	
	ImageClickRelay(MessageAdapter adapter, RecyclingImageView avatarView) {
		this.adapter = adapter;
		this.avatarView = avatarView;
	}
	
	@Override
	public void onClick(View v) {
		avatarView.performClick();
	}
}
