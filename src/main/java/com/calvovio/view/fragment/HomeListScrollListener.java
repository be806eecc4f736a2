/*
 * Keeps the fragment's isIdle flag in step with the list's scroll state and pauses the image
 * loader while a fling is in progress.
 */
package com.calvovio.view.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 列表滚动监听：记录是否停止滚动，快速滑动时暂停图片加载
 */
class HomeListScrollListener implements OnScrollListener {
    final HomePagerFragment owner;

    HomeListScrollListener(HomePagerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        if (state == OnScrollListener.SCROLL_STATE_IDLE) {
            owner.isIdle = true;
            // The refresh is scheduled only when the finger is also up (canLoad);
            // HomeTouchListener2 covers the opposite order of events.
            owner.scheduleRefresh(owner.canLoad);
        } else {
            owner.isIdle = false;
        }
        // Without an activity there is no image loader, but the flags above are still updated.
        if (null != owner.getMainActivity()) {
            if (state == OnScrollListener.SCROLL_STATE_FLING) {
                owner.getMainActivity().getImageLoader().setPauseWork(true);
            } else {
                owner.getMainActivity().getImageLoader().setPauseWork(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {

    }
}
