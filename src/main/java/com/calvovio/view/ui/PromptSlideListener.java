package com.calvovio.view.ui;

import android.view.animation.Animation;

/**
 * Once the purchase prompt has slid into place, it is left readable for a second and then faded out.
 */
class PromptSlideListener implements Animation.AnimationListener {
    final SubmitClickListener listener;

    PromptSlideListener(SubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Message 1 starts the fade.
        new PromptFadeHandler(listener.handler.popup).sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
