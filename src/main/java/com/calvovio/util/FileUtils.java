package com.calvovio.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writing files.
 */
public class FileUtils {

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
