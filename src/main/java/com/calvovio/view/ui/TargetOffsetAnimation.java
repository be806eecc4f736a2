package com.calvovio.view.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that moves the layout's target view from fromOffset back toward originalOffsetTop over
 * its run.
 */
class TargetOffsetAnimation extends Animation {

    final SwipeRefreshLayout refreshLayout;

    TargetOffsetAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // When fromOffset equals originalOffsetTop, targetTop stays 0.
        int targetTop = 0;
        if (refreshLayout.fromOffset != refreshLayout.originalOffsetTop) {
            // Linear blend truncated to int: fromOffset 120, originalOffsetTop 0 and
            // interpolatedTime 0.25 give 120 - 30 = 90.
            targetTop = (refreshLayout.fromOffset + (int) ((refreshLayout.originalOffsetTop - refreshLayout.fromOffset) * interpolatedTime));
        }
        // The difference from the target's current top is passed, so setTargetOffsetTopAndBottom
        // receives a relative shift and not a position.
        int offset = targetTop - refreshLayout.target.getTop();
        refreshLayout.setTargetOffsetTopAndBottom(offset);
    }

}
