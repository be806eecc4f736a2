package com.calvovio.util;

import android.app.Activity;
import android.content.Context;

import com.calvovio.model.SplashInfo;

import java.util.Map;

/**
 * Hears the splash list that the activity's request fetched, and brings the cached splash files in
 * line with it on a background thread.
 */
public class SplashListCallback {

	final SplashCache owner;
	final Activity activity;
	final Context context;

	public SplashListCallback(SplashCache owner, Activity activity, Context context) {
		this.owner = owner;
		this.activity = activity;
		this.context = context;
	}

	/** The splash list, keyed as the cache's sync reads it. */
	public void onSplashList(Map<Integer, SplashInfo> splashes) {
		new Thread(new SplashManager$1$1(this, splashes)).start();
	}
}
