package com.calvovio.view.fragment;

import java.util.TimerTask;

/**
 * Timer task that sends message 88 to the fragment's handler, only when both the handler and
 * MainActivity are non-null.
 */
class HomePagerRefreshTask extends TimerTask {
	final HomePagerFragment fragment;

    HomePagerRefreshTask(HomePagerFragment fragment) {
    	this.fragment = fragment;
    }
     
	@Override
	public void run() {
		if (fragment.handler != null && fragment.getMainActivity() != null) {
			fragment.handler.sendEmptyMessage(88);
		}
	}
}
