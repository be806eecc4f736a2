/*
 * Animation listener that sets the layout's fromProgress to 0 when the animation it is attached to
 * ends.
 */
package com.calvovio.view.ui;

import android.view.animation.Animation;

class ProgressResetListener extends
        SwipeRefreshLayout.AnimationEndListener {

    final SwipeRefreshLayout refreshLayout;

    ProgressResetListener(SwipeRefreshLayout swipeRefreshLayout) {
        // AnimationEndListener is an inner class of SwipeRefreshLayout, so its constructor has to
        // be called with the enclosing instance.
        swipeRefreshLayout.super();
        refreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        refreshLayout.fromProgress = 0;
    }

}
