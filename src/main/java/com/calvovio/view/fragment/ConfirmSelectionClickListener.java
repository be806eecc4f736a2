/*
 * Returns the chosen paths from LocalAlbumFragment to the caller: puts selectedPaths in a result
 * Intent under EXTRA_CUSTOM_IMAGES, marks it RESULT_OK and finishes the host.
 */
package com.calvovio.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmSelectionClickListener implements View.OnClickListener {

	final LocalAlbumFragment fragment;

	ConfirmSelectionClickListener(LocalAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra(
				LocalAlbumFragment.EXTRA_CUSTOM_IMAGES,
				fragment.selectedPaths);
		// The result must be set before finish, or the caller does not receive it.
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		fragment.getActivity().finish();
	}

}
