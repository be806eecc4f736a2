/*
 * Touch listener on the home list: it sets canLoad on ACTION_UP and clears it for every other
 * action.
 */
package com.calvovio.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener2 implements View.OnTouchListener {
    final HomePagerFragment owner;

    HomeTouchListener2(HomePagerFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            owner.canLoad = true;
            // Schedules the refresh only if the list has already stopped scrolling;
            // HomeListScrollListener covers the opposite order of events.
            owner.scheduleRefresh(owner.isIdle);
        } else {
            owner.canLoad = false;
        }
        // Returns false so the list still receives the event and scrolls as usual.
        return false;
    }
}
