package com.calvovio.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The upload grid: the cell after the last image adds images from the picker, while there is room.
 */
class UpImageItemClickListener implements AdapterView.OnItemClickListener {

	final UpImageActivity activity;

	UpImageItemClickListener(UpImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == activity.imagePaths.size() && activity.imagePaths.size() < UpImageActivity.MAX_IMAGES) {
			activity.openPicker();
		}
	}
}
