/*
 * Lists the regular files in the thumbnail directory from StorageDirs on a background thread and
 * returns their absolute paths. deliverResult caches the list in filePaths. onStartLoading
 * redelivers that cache or forces a load. onReset cancels any running load and drops the cache, so
 * the next start reads the directory again.
 */
package com.calvovio.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.calvovio.util.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileLoader extends AsyncTaskLoader<List<String>> {

	private List<String> filePaths;

	// the Loader id
	public final static int LOADER_ID = 987654322;

	public FileLoader(Context context) {
		super(context);
	}

	@Override
	public List<String> loadInBackground() {

		ArrayList<String> paths = new ArrayList<String>();
		try {
			File file = StorageDirs.getThumbDir();
			// If listFiles returns null, the loop throws, the exception is caught, and an empty
			// list is returned.
			File[] files = file.listFiles();
			for (File f : files) {
				// Subdirectories and null entries are skipped.
				if (f != null && f.isFile()) {
					paths.add(f.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paths;
	}

	@Override
	public void onCanceled(List<String> files) {
		super.onCanceled(files);
	}

	@Override
	public void deliverResult(List<String> files) {
		if (isReset()) {
			if (files != null) {
				onResultDelivered(files);
			}
		}

		filePaths = files;

		if (isStarted()) {
			super.deliverResult(files);
		}

		super.deliverResult(files);
	}

	/**
	 * Empty hook that subclasses can override. It is called only when deliverResult runs after a
	 * reset with non-null data.
	 */
	protected void onResultDelivered(List<String> files) {

	};

	@Override
	protected void onStartLoading() {
		if (filePaths != null) {
			deliverResult(filePaths);
		} else {
			forceLoad();
		}
		super.onStartLoading();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
		super.onStopLoading();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		if (filePaths != null) {
			filePaths = null;
		}
	}

}
