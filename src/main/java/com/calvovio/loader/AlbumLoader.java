/*
 * Loads images through MediaUtils on a background thread, sorts them, and groups them into a map
 * keyed by the day each file was last modified. deliverResult caches each result in albums.
 * onStartLoading hands back that cache, or calls forceLoad when nothing is cached. Most of the
 * other overrides log the callback name and then delegate to AsyncTaskLoader unchanged.
 */
package com.calvovio.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.hike.libary.model.ImageFile;
import com.hike.libary.util.MediaUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumLoader extends AsyncTaskLoader<Map<String, List<ImageFile>>> {

	// LOG
	public static final String TAG = "albumloader";

	/**
	 * Last value passed to deliverResult, including null. Nothing here clears it, so later starts
	 * redeliver it instead of querying again.
	 */
	private Map<String, List<ImageFile>> albums;

	// Loader ID
	public final static int LOADER_ID = 987654321;

	public AlbumLoader(Context context) {
		super(context);
	}

	// Groups the images by the day they were last modified
	private Map<String, List<ImageFile>> groupByDate(List<ImageFile> list) {
		// LinkedHashMap keeps day keys in the order each day first appears in the input, so the
		// groups follow the order of the sorted list.
		Map<String, List<ImageFile>> moreMap = new LinkedHashMap<String, List<ImageFile>>();
		String key = null;
		long d = 0;
		// Each image lands in the list for its day key. For example, three images of which two
		// share a modification day give two keys, one holding two images and one holding one.
		for (int i = 0; i < list.size(); i++) {
			d = list.get(i).getFile().lastModified();
			// The formatter uses the default time zone, so the same file can fall on a different
			// day key on a device set to another zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			key = sdf.format(new Date(d));
			List<ImageFile> moreList = moreMap.get(key);
			// An existing but empty list is replaced with a new one, and put stores the list back
			// under the key in both branches.
			if (null != moreList && moreList.size() > 0) {
				moreList.add(list.get(i));
			} else {
				moreList = new ArrayList<ImageFile>();
				moreList.add(list.get(i));
			}
			moreMap.put(key, moreList);
		}

		return moreMap;
	}

	@Override
	public Map<String, List<ImageFile>> loadInBackground() {
		Log.i(TAG, "loadInBackground");
		Map<String, List<ImageFile>> moreMap = null;
		try {
			// Any exception from the query, sort or grouping is caught below, and the loader then
			// returns null.
			ArrayList<ImageFile> imgList = MediaUtils.queryImages(getContext(), 100 * 1024);
			imgList = MediaUtils.sortImages(imgList);
			moreMap = groupByDate(imgList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return moreMap;
	}

	@Override
	public void onCanceled(Map<String, List<ImageFile>> data) {
		Log.i(TAG, "onCanceled");
		super.onCanceled(data);
	}

	@Override
	public void deliverResult(Map<String, List<ImageFile>> data) {
		Log.i(TAG, "deliverResult");

		// if an async query came in while the loader is stopped,
		// we don't need the result
		if (isReset()) {
			// the loader has been reset,
			// nothing to release here
		}

		// cache the current result for the next time the loader starts
		albums = data;

		// finally if we are in the started state, just return the result
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		Log.i(TAG, "onStartLoading");
		// A cached null counts as no result, so a load that failed is retried on the next start.
		if (null != albums) {
			// if we already have a result, just immediataly return it
			deliverResult(albums);
		} else {
			// if we dont have a result, start a load
			forceLoad();
		}

		super.onStartLoading();
	}

	@Override
	public void reset() {
		Log.i(TAG, "reset");
		super.reset();
	}

	@Override
	public boolean cancelLoad() {
		Log.i(TAG, "cancelLoad");
		return super.cancelLoad();
	}

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
			String[] args) {
		Log.i(TAG, "dump");
		super.dump(prefix, fd, writer, args);
	}

	@Override
	protected void onForceLoad() {
		Log.i(TAG, "onForceLoad");
		super.onForceLoad();
	}

	@Override
	protected Map<String, List<ImageFile>> onLoadInBackground() {
		Log.i(TAG, "onLoadInBackground");
		// Unchecked cast of the superclass result back to the map type.
		return (Map<String, List<ImageFile>>) super.onLoadInBackground();
	}

	@Override
	public void setUpdateThrottle(long delayMS) {
		Log.i(TAG, "setUpdateThrottle");
		super.setUpdateThrottle(delayMS);
	}

	@Override
	public void waitForLoader() {
		Log.i(TAG, "waitForLoader");
		super.waitForLoader();
	}

	@Override
	public void abandon() {
		Log.i(TAG, "abandon");
		super.abandon();
	}

	@Override
	public String dataToString(Map<String, List<ImageFile>> data) {
		Log.i(TAG, "dataToString");
		return super.dataToString(data);
	}

	@Override
	public void forceLoad() {
		Log.i(TAG, "forceLoad");
		super.forceLoad();
	}

	@Override
	protected void onAbandon() {
		Log.i(TAG, "onAbandon");
		super.onAbandon();
	}

	@Override
	public void onContentChanged() {
		Log.i(TAG, "onContentChanged");
		super.onContentChanged();
	}

	@Override
	protected void onReset() {
		Log.i(TAG, "onReset");
		super.onReset();
	}

	@Override
	public void registerListener(int id, OnLoadCompleteListener<Map<String, List<ImageFile>>> listener) {
		Log.i(TAG, "registerListener");
		super.registerListener(id, listener);
	}

	@Override
	public void stopLoading() {
		Log.i(TAG, "stopLoading");
		super.stopLoading();
	}

	@Override
	public boolean takeContentChanged() {
		Log.i(TAG, "takeContentChanged");
		return super.takeContentChanged();
	}

	@Override
	public void unregisterListener(OnLoadCompleteListener<Map<String, List<ImageFile>>> listener) {
		Log.i(TAG, "unregisterListener");
		super.unregisterListener(listener);
	}

	@Override
	protected void onStopLoading() {
		Log.i(TAG, "");
		super.onStopLoading();
	}

}
