/*
 * Finishes the activity hosting a LocalAlbumFragment when its back button is tapped, without
 * setting a result.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

	final LocalAlbumFragment fragment;

	BackClickListener2(LocalAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getHostActivity().finish();
	}

}
