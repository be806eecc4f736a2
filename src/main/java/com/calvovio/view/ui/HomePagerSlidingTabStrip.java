package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the home and message pagers; the same strip as the user centre's.
 */
public class HomePagerSlidingTabStrip extends UserCenterPagerSlidingTabStrip {

	public HomePagerSlidingTabStrip(Context context) {
		super(context);
	}

	public HomePagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
