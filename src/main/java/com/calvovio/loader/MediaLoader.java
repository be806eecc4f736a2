/*
 * Queries and sorts device images through MediaUtils in the background and caches the list so it
 * can be redelivered. The query runs only when no path was given. Otherwise loadInBackground
 * returns null. On start the cached list is redelivered, on stop any running load is cancelled,
 * and reset clears the cache.
 */
package com.calvovio.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.hike.libary.model.ImageFile;
import com.hike.libary.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaLoader extends AsyncTaskLoader<List<ImageFile>> {

	private List<ImageFile> mediaList;
	private String path;

	// the Loader id
	public final static int LOADER_ID = 987654322;

	public MediaLoader(Context context, String path) {
		super(context);
		this.path = path;
	}

	@Override
	public List<ImageFile> loadInBackground() {

		ArrayList<ImageFile> imgList = null;
		try {
			// With a non-null path nothing is queried and null is returned. onStartLoading treats
			// null as no result, so each start forces another load.
			if (null == path) {
				// A query or sort failure is caught below and also yields null.
				imgList = MediaUtils.queryImages(getContext(), 20 * 1024);
				imgList = MediaUtils.sortImages(imgList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgList;
	}

	@Override
	public void onCanceled(List<ImageFile> files) {
		super.onCanceled(files);
	}

	@Override
	public void deliverResult(List<ImageFile> files) {
		if (isReset()) {
			if (files != null) {
				onResultDelivered(files);
			}
		}

		mediaList = files;

		if (isStarted()) {
			super.deliverResult(files);
		}

		super.deliverResult(files);
	}

	/**
	 * Empty hook for subclasses, called only when deliverResult runs after a reset with non-null
	 * files.
	 */
	protected void onResultDelivered(List<ImageFile> files) {

	};

	@Override
	protected void onStartLoading() {
		if (mediaList != null) {
			deliverResult(mediaList);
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
		// Calling onStopLoading here cancels any load still running after the reset.
		onStopLoading();
		if (mediaList != null) {
			mediaList = null;
		}
	}

}
