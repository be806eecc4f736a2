/*
 * Animation listener that acts only at the end of the animation. It sets the handler's popwind
 * prompt text to GONE, so the faded text no longer takes up layout space.
 */
package com.calvovio.view.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the purchase prompt once it has faded out.
 */
class PromptFadeListener implements Animation.AnimationListener {

	final PromptFadeHandler handler;

	PromptFadeListener(PromptFadeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		handler.popwind.promptText.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
