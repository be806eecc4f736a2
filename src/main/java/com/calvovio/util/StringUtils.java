package com.calvovio.util;

import java.util.regex.Pattern;

/**
 * Text checks and tidying for forms and lists.
 */
public class StringUtils {

	/** A postcode: six digits, not starting with 0. */
	private static final Pattern POSTCODE = Pattern.compile("[1-9]\\d{5}");
	/** A mobile number (11 digits from 13 to 19), or a fixed line with its area code. */
	private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}");

	/**
	 * Text for display: trimmed, with runs of blank lines cut to one line break; null gives an empty
	 * string.
	 */
	public static String formatText(String text) {
		if (text == null) {
			return "";
		}
		return text.trim().replaceAll("(\\s*\\n)+", "\n");
	}

	public static boolean isPostcode(String text) {
		return text != null && POSTCODE.matcher(text.trim()).matches();
	}

	public static boolean isValidZipCode(String text) {
		return isPostcode(text);
	}

	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text.trim()).matches();
	}

	public static boolean isValidPhone(String text) {
		return isPhoneNumber(text);
	}
}
