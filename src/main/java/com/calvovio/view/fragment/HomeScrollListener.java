/*
 * Forwards each scroll distance reported by the list view to the main activity's slideMainLayout.
 */
package com.calvovio.view.fragment;

import android.view.MotionEvent;

import com.calvovio.view.ui.ScroolListView;

/**
 * 列表横向滑动监听，把滑动距离交给主界面
 */
class HomeScrollListener implements ScroolListView.ScrollListener {
    final HomePagerFragment owner;

    HomeScrollListener(HomePagerFragment homepagerfragment) {
        owner = homepagerfragment;
    }

    @Override
    public void onScroll(float f) {
        // The float value is passed through unchanged, and there is no null check on the activity.
        owner.getMainActivity().slideMainLayout(f);
    }

    @Override
    public void onTouch(MotionEvent motionEvent, float f) {

    }
}
