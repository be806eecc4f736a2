package com.calvovio.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip file into a folder in the background; the result is the count of bytes written,
 * or -1 when the file can't be read.
 */
public class UnzipTask extends AsyncTask<Void, Integer, Object> {

	private static final String TAG = "UnzipTask";

	private final String filePath;
	private final String toDir;
	/** Whether files already in the folder are replaced; when not, they are kept. */
	private final boolean overwrite;

	public UnzipTask(String filePath, String toDir, Context context, boolean overwrite) {
		this.filePath = filePath;
		this.toDir = toDir;
		this.overwrite = overwrite;
	}

	@Override
	protected Object doInBackground(Void... params) {
		long written = 0;
		byte[] buffer = new byte[8192];
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(filePath))) {
			String base = new File(toDir).getCanonicalPath() + File.separator;
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				File file = new File(toDir, entry.getName());
				// Entries that would land outside the folder are skipped.
				if (!file.getCanonicalPath().startsWith(base)) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				if (file.exists() && !overwrite) {
					continue;
				}
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
						out.write(buffer, 0, n);
						written += n;
					}
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot extract " + filePath, e);
			return -1L;
		}
		return written;
	}

	@Override
	protected void onPostExecute(Object result) {
		onUnzipFinished((Long) result);
	}

	/** Runs on the main thread once the extraction is over, with its result. */
	protected void onUnzipFinished(Long result) {
		Log.i(TAG, filePath + " extracted: " + result);
	}
}
