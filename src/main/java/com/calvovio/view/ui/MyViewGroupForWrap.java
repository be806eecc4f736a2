package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping row of a product attribute's values: a {@link FlowLayout}.
 */
public class MyViewGroupForWrap extends FlowLayout {

	public MyViewGroupForWrap(Context context) {
		super(context);
	}

	public MyViewGroupForWrap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
