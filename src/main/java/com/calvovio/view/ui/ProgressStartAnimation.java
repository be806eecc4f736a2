/*
 * Animation that applies the same interpolation to the layout's start progress bar, taking it from
 * currentProgress down to 0.
 */
package com.calvovio.view.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ProgressStartAnimation extends Animation {

    final SwipeRefreshLayout refreshLayout;

    ProgressStartAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The target is 0 here as well, and currentProgress is reread on each frame; at
        // interpolatedTime 0.25, a value of 0.8 gives 0.6.
        final float targetProgress = 0f;
        final float startProgress = refreshLayout.currentProgress;
        final float newProgress = startProgress
                + (targetProgress - startProgress) * interpolatedTime;
        refreshLayout.startProgressBar.setProgress(newProgress);
    }

}
