package com.calvovio.view.ui;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The easing shared by the refresh layout's progress bars.
 */
final class Interpolators {

	private static final Interpolator INSTANCE = new AccelerateDecelerateInterpolator();

	private Interpolators() {
	}

	static Interpolator getInstance() {
		return INSTANCE;
	}
}
