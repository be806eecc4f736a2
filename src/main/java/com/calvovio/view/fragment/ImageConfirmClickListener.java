/*
 * Finishes the album screen with RESULT_OK and returns the adapter's selected image paths in the
 * "custom_images" string-list extra of the result intent.
 */
package com.calvovio.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ImageConfirmClickListener implements View.OnClickListener {
	final AlbumFragment owner;

	ImageConfirmClickListener(AlbumFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("custom_images", owner.adapter.selectedPaths);
		owner.getActivity().setResult(Activity.RESULT_OK, intent);
		owner.getActivity().finish();
	}
}
