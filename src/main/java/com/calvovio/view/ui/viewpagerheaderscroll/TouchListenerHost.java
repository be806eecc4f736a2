package com.calvovio.view.ui.viewpagerheaderscroll;

import com.calvovio.view.ui.FragmentListener;

/**
 * A screen whose header scrolls over its pages: keeps the touch listener of each page by the
 * page's index, and gets the scrolls of the pages' lists.
 */
public interface TouchListenerHost extends FragmentListener {

	void addTouchListener(HeaderTouchListener listener, int index);

	void removeTouchListener(HeaderTouchListener listener, int index);
}
