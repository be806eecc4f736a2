package com.calvovio.view.ui;

import android.view.animation.Animation;

/**
 * Closes the spinner's popup when its hide animation has ended. The close is posted, since a
 * window must not go away while the animation is still being drawn.
 */
class AnimationEndListener implements Animation.AnimationListener {

	final CustomSinnper spinner;

	AnimationEndListener(CustomSinnper spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		spinner.post(new CustomSinnper$3$1(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
