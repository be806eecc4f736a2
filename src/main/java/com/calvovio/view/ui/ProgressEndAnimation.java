/*
 * Animation that takes the layout's end progress bar from its current progress down to 0 over the
 * animation's run.
 */
package com.calvovio.view.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ProgressEndAnimation extends Animation {

    final SwipeRefreshLayout refreshLayout;

    ProgressEndAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend toward 0: with currentProgress 0.8, interpolatedTime 0.5 gives 0.4 and 1
        // gives 0. currentProgress is reread on every frame, so a change to it moves the starting
        // point.
        final float targetProgress = 0f;
        final float startProgress = refreshLayout.currentProgress;
        final float newProgress = startProgress
                + (targetProgress - startProgress) * interpolatedTime;
        refreshLayout.endProgressBar.setProgress(newProgress);
    }

}
