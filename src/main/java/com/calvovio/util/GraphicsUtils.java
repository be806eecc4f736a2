package com.calvovio.util;

/**
 * Text measures for the length limits.
 */
public class GraphicsUtils {

	/** The length of text with each Chinese character counted as two. */
	public static int countChineseAsTwo(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			count += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
		}
		return count;
	}
}
