/*
 * Writes first-run values into the app's default SharedPreferences for slideshow, drawing and
 * keyguard settings. On later calls it returns at once, because the two marker keys it writes are
 * then found.
 */
package com.calvovio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceDefaults {
	public static void setDefaultPrefs(Context context){
		SharedPreferences prefs = PreferenceManager.
				getDefaultSharedPreferences(context);
		String picSourcePref = prefs.getString("screen.default.picsource", null);	
		String durationPref = prefs.getString("folder.duration_sec", null);	
		// Either key alone counts as already set, so a store holding only one of them gets none of
		// the other defaults.
		if (picSourcePref != null || durationPref != null )return; //already set
		
		SharedPreferences.Editor pref = prefs.edit();
		
		// Numbers such as the duration and the ratios are stored as strings, so readers must use
		// getString and parse them; only position is stored as an int.
		pref.putString("folder.duration_sec", "10"); 
		pref.putInt("position", 0);
		pref.putString("screen.keyguard.picsource", "");
		pref.putString("draw.transition","random");
		pref.putString("color.fullcolor","highcolor");
		pref.putString("draw.clipratio","1.0");
		pref.putString("screen.default.opacity","1.0");
		pref.putString("screen.default.bgcolor","auto_detect");
		pref.putString("memory.max","auto");
		pref.putString("workaround.launcher","no_vertical");
		pref.putString("screen.default.picsource", "com.tplus/com.calvovio.livewallpaper.picsource.FolderSource");
		pref.putString("screen.keyguard.opacity","use_default");
		pref.putString("screen.default.saturation","1.0");
		pref.putString("screen.keyguard.bgcolor","use_default");
		pref.putString("screen.keyguard.saturation","use_default");
		pref.putString("screen.keyguard.clipratio","use_default");
		pref.putString("screen.default.picsource.service","com.tplus/com.calvovio.livewallpaper.picsource.FolderPickService");
		
		pref.putBoolean("screen.default.rescan", true);
		pref.putBoolean("folder.changetap", true);
		pref.putBoolean("draw.reflection.top", false);
		pref.putBoolean("draw.reflection", true);
		pref.putBoolean("screen.keyguard.enable", false);
		// commit writes synchronously on the calling thread and returns whether it succeeded,
		// which is ignored here.
		pref.commit();
		
		
	}
}
