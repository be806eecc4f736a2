package com.hike.libary.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

	/**
	 * The directory at the given path under external storage, made when missing; null when it
	 * can't be made.
	 */
	public static File getExternalDir(String path) {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}

	/**
	 * The file named prefix + suffix in dir; null when there is no dir.
	 */
	public static File createFile(String prefix, String suffix, File dir) {
		if (dir == null) {
			return null;
		}
		return new File(dir, prefix + suffix);
	}

	/**
	 * The text after the last dot of the file name, or an empty string when it has none.
	 */
	public static String getExtension(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
