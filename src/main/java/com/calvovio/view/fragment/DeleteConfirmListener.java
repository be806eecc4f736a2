/*
 * OK handler of the delete dialog: it passes the index of the gallery pager's current page to
 * removeImage.
 */
package com.calvovio.view.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteClickListener parent;

	DeleteConfirmListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		int currentPosition = parent.owner.viewPager.getCurrentItem();
		new ImageUploadFragment().removeImage(currentPosition);

	}

}
