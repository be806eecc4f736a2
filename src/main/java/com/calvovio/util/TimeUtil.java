package com.calvovio.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times as the lists show them: an age such as "5分钟" (the callers add "前"), or a date.
 */
public class TimeUtil {

	private static final long SECOND = 1000L;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;
	/** Older than this, no age is given and the callers show the date. */
	private static final long MAX_AGE = 30 * DAY;

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static long getCurrentTime() {
		return currentTime();
	}

	/**
	 * The age of time at now, both in milliseconds: "12秒", "5分钟", "3小时" or "2天"; an empty
	 * string from 30 days on.
	 */
	public static String formatElapsed(long time, long now) {
		long age = Math.max(0, now - time);
		if (age < MINUTE) {
			return age / SECOND + "秒";
		} else if (age < HOUR) {
			return age / MINUTE + "分钟";
		} else if (age < DAY) {
			return age / HOUR + "小时";
		} else if (age < MAX_AGE) {
			return age / DAY + "天";
		}
		return "";
	}

	public static String formatRelative(long time, long now) {
		return formatElapsed(time, now);
	}

	/**
	 * A date from the server, in milliseconds, as "yyyy-MM-dd HH:mm"; text that is not a number is
	 * returned as it is, and null as an empty string.
	 */
	public static String formatDate(String date) {
		if (date == null) {
			return "";
		}
		try {
			long time = Long.parseLong(date.trim());
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
		} catch (NumberFormatException e) {
			return date;
		}
	}
}
