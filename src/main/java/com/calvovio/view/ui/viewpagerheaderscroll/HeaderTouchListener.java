package com.calvovio.view.ui.viewpagerheaderscroll;

import android.view.MotionEvent;

/**
 * A page below a scrolling header: tells whether its own view takes the drag (it can still scroll
 * up), so that the header only moves when it does not. The question goes by several names;
 * implementers answer any one of them.
 */
public interface HeaderTouchListener {

	default boolean isDragging(MotionEvent event) {
		return onInterceptTouch(event);
	}

	default boolean onInterceptTouch(MotionEvent event) {
		return handleTouch(event);
	}

	default boolean handleTouch(MotionEvent event) {
		return onTouch(event);
	}

	default boolean onTouch(MotionEvent event) {
		return false;
	}
}
