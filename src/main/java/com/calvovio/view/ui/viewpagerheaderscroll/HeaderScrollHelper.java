package com.calvovio.view.ui.viewpagerheaderscroll;

import android.view.MotionEvent;
import android.view.View;

/**
 * Answers for a page whether its scrolling view takes a drag: it does while its content can
 * still scroll up. The three methods are one question under the names the pages use.
 */
public class HeaderScrollHelper {

	public boolean isViewBeingDragged(MotionEvent event, View view) {
		return view != null && view.canScrollVertically(-1);
	}

	public boolean isBeingDragged(MotionEvent event, View view) {
		return isViewBeingDragged(event, view);
	}

	public boolean handleTouch(MotionEvent event, View view) {
		return isViewBeingDragged(event, view);
	}
}
