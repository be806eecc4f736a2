package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid of an album's images inside a list row: it shows all its rows, as MyGridView does.
 */
public class CustomGridView extends MyGridView {

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
