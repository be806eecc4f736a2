package com.calvovio.stackblur;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap.
 */
interface BlurFilter {

	/** A blurred copy of original; radius in pixels. */
	Bitmap blur(Bitmap original, float radius);
}
