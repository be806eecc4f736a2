/*
 * Grid click handler for ImageUploadFragment that opens the image picker from the cell after the
 * last image.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class UploadGridItemClickListener implements AdapterView.OnItemClickListener {
	 UploadGridItemClickListener(ImageUploadFragment owner){
		 this.owner = owner;
	 }
	final ImageUploadFragment owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Image cells occupy positions 0 to size-1, so position == size is the cell after them.
		// For example, with 3 images, position 3 opens the picker unless the static adapter's
		// limit flag is set.
		if (position == owner.selectedImages.size() && !ImageUploadFragment.uploadAdapter.isUploadLimitReached()) {
			owner.openPicker();
		}
	}
}
