package com.calvovio.view.shapeimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view that draws its image in a circle: the largest circle that fits its content area,
 * centred.
 */
public class CircularImageView extends RoundedImageView {

	public CircularImageView(Context context) {
		this(context, null);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOval(true);
	}
}
