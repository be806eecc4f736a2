/*
 * Delete button of the image gallery: it asks for confirmation in a dialog. Only OK runs
 * DeleteConfirmListener; cancel just closes the dialog.
 */
package com.calvovio.view.fragment;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final ImageGalleryFragment owner;

	DeleteClickListener(ImageGalleryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(owner.getBaseActivity()).setTitle(com.calvovio.R.string.tip)
				.setMessage(
						com.calvovio.R.string.del_commit)
				.setPositiveButton(com.calvovio.R.string.ok, new DeleteConfirmListener(this)).setNegativeButton(
						com.calvovio.R.string.cancel, null).create().show();
	}

}
