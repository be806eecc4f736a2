package com.calvovio.view.ui;

/**
 * A layout that moves with a drag of the content below it. Implementers give the callback they use.
 */
public interface DragListener {

	/** A drag of deltaY pixels ended (positive when the finger moved up). */
	default void onDragRelease(float deltaY) {
	}

	/** The content moved to the given offset. */
	default void onOffsetChanged(float offset) {
	}
}
