package com.hike.libary.core;

import android.content.Context;

/**
 * Screen size of the display a context shows on.
 */
public class ScreenInfo {

	private static final ScreenInfo INSTANCE = new ScreenInfo();

	public static ScreenInfo getInstance() {
		return INSTANCE;
	}

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
