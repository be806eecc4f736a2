package com.calvovio.view.ui.viewpagerheaderscroll;

/**
 * The host that pages register with when they are created and leave when they go.
 */
public interface ScrollableFragmentListener extends TouchListenerHost {

	default void register(ScrollableListener listener, int index) {
		addTouchListener(listener, index);
	}

	default void unregister(ScrollableListener listener, int index) {
		removeTouchListener(listener, index);
	}

	default void onFragmentAttached(HeaderTouchListener listener, int index) {
		addTouchListener(listener, index);
	}

	default void onFragmentDetached(HeaderTouchListener listener, int index) {
		removeTouchListener(listener, index);
	}
}
