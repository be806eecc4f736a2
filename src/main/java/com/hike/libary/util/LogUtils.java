package com.hike.libary.util;

public class LogUtils {

	private static boolean debug;

	public static void setDebug(boolean enabled) {
		debug = enabled;
	}
}
