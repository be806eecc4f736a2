/*
 * Back button handler for the image gallery: it returns through the host activity's goBack.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener8 implements View.OnClickListener {

	final ImageGalleryFragment owner;

	BackClickListener8(ImageGalleryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.getBaseActivity().goBack();
	}

}
