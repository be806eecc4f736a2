package com.calvovio.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File names and writing.
 */
public class FileUtils {

	/** The extension of a file name or path, without the dot ("jpg"); empty when it has none. */
	public static String getExtension(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * Writes bytes to the file at path, replacing it and making its folder when missing; false when
	 * it can't be written.
	 */
	public static boolean writeToFile(byte[] bytes, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
