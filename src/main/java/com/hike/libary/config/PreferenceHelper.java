/*
 * Reads and writes the default SharedPreferences through one shared instance; each call looks them
 * up from the context it is given, so the helper keeps no state of its own.
 */
package com.hike.libary.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences. A null string value removes the key.
 */
public class PreferenceHelper {

	private static final PreferenceHelper INSTANCE = new PreferenceHelper();

	public static PreferenceHelper getInstance() {
		return INSTANCE;
	}

	private SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public void putString(Context context, String key, String value) {
		// apply updates the in-memory values at once and writes to disk later, so a read right
		// after already sees the new value.
		prefs(context).edit().putString(key, value).apply();
	}

	/**
	 * Same as putString.
	 */
	public void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}
}
