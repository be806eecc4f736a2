package com.calvovio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Validity periods of "yyyy-MM-dd" dates, as the splash files name them: a start date and a number
 * of days.
 */
public class DateUtils {

	private static final DateUtils INSTANCE = new DateUtils();

	public static DateUtils getInstance() {
		return INSTANCE;
	}

	private DateUtils() {
	}

	/** Whether today lies within the days that start on date; false for a date that doesn't parse. */
	public boolean isWithinDays(String date, Integer days) {
		Date start = parse(date);
		if (start == null || days == null) {
			return false;
		}
		Date now = new Date();
		return !now.before(start) && now.before(addDays(start, days));
	}

	/** The first day after the period, as "yyyy-MM-dd"; null for a date that doesn't parse. */
	public String getEndDateString(String date, Integer days) {
		Date start = parse(date);
		if (start == null || days == null) {
			return null;
		}
		return format().format(addDays(start, days));
	}

	private static SimpleDateFormat format() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	private static Date parse(String date) {
		if (date == null) {
			return null;
		}
		try {
			return format().parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	private static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
}
