/*
 * Item-click listener for DownloadFragment's grid; it keeps the fragment but its onItemClick has
 * no body, so taps do nothing.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadFragment fragment;

	GridItemClickListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
