/*
 * Runnable that passes the captured map, along with the callback's context, to syncSplashCache on
 * the callback's owner.
 */
package com.calvovio.util;

import java.util.Map;

class SplashManager$1$1 implements Runnable {
	
	final SplashListCallback callback;
	final Map val$map;

	SplashManager$1$1(SplashListCallback callback, Map map) {
		super();
		this.callback = callback;
		this.val$map = map;
	}

	@Override
	public void run() {
		this.callback.owner.syncSplashCache(callback.context, this.val$map);
	}

}
