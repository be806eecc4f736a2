package com.calvovio.view.ui.viewpagerheaderscroll;

/**
 * A screen with a scrolling header that keeps its pages' touch listeners; implementers give
 * either pair of names.
 */
public interface HeaderScrollCallback extends TouchListenerHost {

	@Override
	default void addTouchListener(HeaderTouchListener listener, int index) {
		registerChildScroller(listener, index);
	}

	@Override
	default void removeTouchListener(HeaderTouchListener listener, int index) {
		unregisterChildScroller(listener, index);
	}

	default void registerChildScroller(HeaderTouchListener listener, int index) {
	}

	default void unregisterChildScroller(HeaderTouchListener listener, int index) {
	}
}
