package com.calvovio.ui.adapter;

import android.content.Context;

import com.calvovio.adapter.UploadGridAdapter;

import java.util.List;

/**
 * The upload screen's grid of picked images: the {@link UploadGridAdapter}, whose trailing add
 * slot goes blank once the grid is full.
 */
public class UploadImageAdapter extends UploadGridAdapter {

	public UploadImageAdapter(Context context, int textViewResourceId, List<String> items) {
		super(context, textViewResourceId, items);
	}

	/**
	 * Whether the grid holds as many images as may be uploaded.
	 */
	public void setFull(boolean full) {
		setUploadLimitReached(full);
	}
}
