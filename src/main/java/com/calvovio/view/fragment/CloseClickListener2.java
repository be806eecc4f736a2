/*
 * Finishes the activity hosting an AlbumFragment when its back button is tapped; no result is set.
 */
package com.calvovio.view.fragment;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

	final AlbumFragment fragment;

	CloseClickListener2(AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().finish();
	}

}
