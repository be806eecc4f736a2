package com.calvovio.view.shapeimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view with rounded corners of 4 dp, for the grid thumbnails.
 */
public class XCRoundRectImageView extends RoundedImageView {

	public XCRoundRectImageView(Context context) {
		this(context, null);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
	}
}
