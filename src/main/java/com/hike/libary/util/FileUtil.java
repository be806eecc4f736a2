package com.hike.libary.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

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

	/** All the bytes of the stream, which is then closed; null for no stream. */
	public static byte[] readAll(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
