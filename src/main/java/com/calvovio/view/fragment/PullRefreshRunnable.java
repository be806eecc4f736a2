package com.calvovio.view.fragment;

/**
 * Calls onRefreshComplete on refreshWebView of the fragment held by the listener.
 */
class PullRefreshRunnable implements Runnable {
	final PullRefreshListener listener;

    PullRefreshRunnable(PullRefreshListener listener) {
    	this.listener = listener;
    }

    @Override
	public void run() {
    	listener.fragment.refreshWebView.onRefreshComplete();
	}
}
