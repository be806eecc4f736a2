/*
 * Recomputes headerOffset as header height minus bannerOffset, and only when it changed passes it
 * with pager to ag.b. Example: 400 minus 60 gives 340.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.ag;

class HeaderLayoutRunnable implements Runnable {
	final HomeFragmentFetchCallback callback;

    HeaderLayoutRunnable(HomeFragmentFetchCallback callback) {
    	this.callback = callback;
    }

    @Override
	public void run() {
    	final HomeFragment f = callback.fragment;
    	if (f.headerOffset != f.header.getHeight()
    			- f.bannerOffset) {
    		f.headerOffset = f.header.getHeight()
    				- f.bannerOffset;
    		ag.b(f.pager, f.headerOffset);
    	}
	}
}
