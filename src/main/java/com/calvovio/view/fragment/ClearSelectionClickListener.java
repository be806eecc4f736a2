/*
 * Resets LocalAlbumFragment's selection: empties both the path list and the position list, clears
 * the adapter's own selection, hides the selection bar and redraws the grid.
 */
package com.calvovio.view.fragment;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {

	final LocalAlbumFragment fragment;

	ClearSelectionClickListener(LocalAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.selectedPaths.clear();
		fragment.selectedPositions.clear();
		fragment.adapter.clearSelection();
		fragment.selectedLayout.setVisibility(View.GONE);
		fragment.adapter.notifyDataSetChanged();
	}

}
