/*
 * Zero-length animation that keeps a view shifted vertically by a stored amount. obtain returns
 * the OffsetAnimation already attached to a view, or creates and attaches a new one, so repeated
 * calls reuse one instance per view. Callers then set the offset with setTranslationY.
 */
package com.calvovio.view.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class OffsetAnimation extends Animation {

	private float translationY;
	private final View target;

	public static OffsetAnimation obtain(View v) {
		final Animation animation = v.getAnimation();
		if (animation instanceof OffsetAnimation) {
			return (OffsetAnimation) animation;
		}
		return new OffsetAnimation(v);
	}

	private OffsetAnimation(View v) {
		// Zero duration with fill-after makes the transformation persist after the animation ends
		// instead of reverting.
		this.setDuration(0);
		this.setFillAfter(true);
		v.setAnimation(this);
		target = v;
	}

	/**
	 * Only stores the value; the shift appears when the framework next applies the transformation.
	 */
	public void setTranslationY(float translationY) {
		this.translationY = translationY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		if (target != null) {
			// The translation is posted onto the matrix, so it combines with whatever transform is
			// already there; interpolatedTime is ignored.
			t.getMatrix().postTranslate(0, translationY);
		}
	}
}
