/*
 * Clears the album selection: hides the shared selection bar, empties the adapter's selected paths
 * and redraws so no item appears chosen.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	final AlbumFragment fragment;

	ClearClickListener(AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		AlbumFragment.selectedLayout.setVisibility(View.GONE);
		fragment.adapter.selectedPaths.clear();
		fragment.adapter.notifyDataSetChanged();
	}

}
