package com.calvovio.view.ui.wheel.widget;

/**
 * Told when a wheel's current item changes, while it turns as well as when it is set.
 * The screens implement it under one of two names; the wheel calls {@link #onChanged}.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel the wheel that turned
	 * @param oldValue the index it showed before
	 * @param newValue the index it shows now
	 */
	default void onChanged(WheelView wheel, int oldValue, int newValue) {
		onWheelChanged(wheel, oldValue, newValue);
	}

	default void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
	}
}
