package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.hike.libary.ui.HorizontalListView;

/**
 * The horizontal list of filter previews: the library's horizontal list under the name the
 * filter preview layout uses.
 */
public class FilterHorizontalListView extends HorizontalListView {

	public FilterHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
