/*
 * Image view that only adds a constructor passing context and attributes to RecyclingImageView.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.hike.libary.ui.RecyclingImageView;

public class TopCropImageView extends RecyclingImageView {

	public TopCropImageView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}
}
