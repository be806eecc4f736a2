package com.calvovio.view.ui.viewpagerheaderscroll;

/**
 * A page that reports to its host by index; the same as a header touch listener.
 */
public interface ScrollableListener extends HeaderTouchListener {
}
