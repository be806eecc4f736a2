/*
 * Animation end listener that, when its animation finishes, resets the layout's current target
 * offset to 0 and sets the layout's mode to DISABLED.
 */
package com.calvovio.view.ui;

import android.view.animation.Animation;

class ResetOnAnimationEndListener extends
        SwipeRefreshLayout.AnimationEndListener {

    final SwipeRefreshLayout refreshLayout;

    ResetOnAnimationEndListener(SwipeRefreshLayout swipeRefreshLayout) {
        // The qualified super call supplies the enclosing SwipeRefreshLayout that the inner
        // AnimationEndListener class needs.
        swipeRefreshLayout.super();
        refreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        refreshLayout.currentTargetOffsetTop = 0;
        refreshLayout.mode =
                com.calvovio.view.ui.SwipeRefreshLayout.Mode.DISABLED;
    }

}
