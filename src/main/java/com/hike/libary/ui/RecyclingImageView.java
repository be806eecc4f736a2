package com.hike.libary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view that the image loader fills. Bitmaps are not recycled by hand here: the loader's
 * memory cache lets go of them and the collector frees them once no view shows them, so the view
 * needs nothing beyond {@link ImageView}.
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
