/*
 * Reads labels from LabStore in the background and maps each cursor row to a Label. It reads all
 * labels when the keyword is empty or null, otherwise only those matched by name. After reading,
 * it trims the list to ten and deletes the removed entries from the store. The list is cached for
 * redelivery on start, loads are cancelled on stop, and reset drops the cache.
 */
package com.calvovio.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.calvovio.model.Label;
import com.calvovio.labcache.LabStore;
import com.hike.libary.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchLoader extends AsyncTaskLoader<List<Label>> {

	// The search keyword
	private String keyword;

	// Search result
	private List<Label> results;

	// Loader ID
	public final static int LOADER_ID = 987654321;

	public SearchLoader(Context context, String keyword) {
		super(context);
		this.keyword = keyword;
	}

	@Override
	public List<Label> loadInBackground() {

		List<Label> records = new ArrayList<Label>();
		getContext().getContentResolver();
		LabStore store;
		Cursor cursor = null;
		try {
			store = new LabStore(getContext());
			// The store is opened only if it is not already open.
			if (!store.isOpen()) {
				store.open();
			}

			// TextUtils.isEmpty treats null and the empty string the same, so both list every
			// label.
			if (TextUtils.isEmpty(keyword)) {
				cursor = store.queryAll();
			} else {
				cursor = store.queryByName(keyword);
			}

			while (cursor != null && cursor.moveToNext()) {

				Label label = new Label();

				// getColumnIndexOrThrow throws if a column is missing. The catch below then
				// returns the labels read so far.
				label.id = cursor
						.getString(cursor.getColumnIndexOrThrow(LabStore.COLUMN_ID));
				label.name = cursor
						.getString(cursor.getColumnIndexOrThrow(LabStore.COLUMN_NAME));
				label.cacheKeyHash = cursor
						.getString(cursor.getColumnIndexOrThrow(LabStore.COLUMN_CACHE_KEY));
				label.imgUrl = cursor
						.getString(cursor.getColumnIndexOrThrow(LabStore.COLUMN_IMG_URL));
				label.imgSize = cursor
						.getString(cursor.getColumnIndexOrThrow(LabStore.COLUMN_IMG_SIZE));
				label.suffix = cursor
						.getString(cursor.getColumnIndexOrThrow(LabStore.COLUMN_SUFFIX));
				// Weight is read as an int, while the other fields are read as strings.
				label.weight = cursor
						.getInt(cursor.getColumnIndexOrThrow(LabStore.COLUMN_WEIGHT));
				records.add(label);
			}

			// drop the oldest entries until at most max remain
			int max = 10;
			// Example: with 13 records, three removals from index 0 leave ten, and each removed id
			// is also deleted from the store.
			while (records.size() > max) {
				store.deleteById(records.remove(0).id);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed even when reading or deleting throws.
			MediaUtils.closeCursor(cursor);
		}

		return records;
	}

	@Override
	public void onCanceled(List<Label> results) {
		super.onCanceled(results);
	}

	@Override
	public void deliverResult(List<Label> results) {
		if (isReset()) {
			if (results != null) {

				// Release the old results
				onResultDelivered(results);
			}
		}

		this.results = results;

		if (isStarted()) {
			super.deliverResult(results);
		}
		// Call superclass method to do the actually deliver the results to the
		// listener.
		super.deliverResult(results);
	}

	/**
	 * Empty hook for subclasses, called only when deliverResult runs after a reset with non-null
	 * results.
	 */
	protected void onResultDelivered(List<Label> results) {
		// nothing to release
	};

	@Override
	protected void onStartLoading() {

		// An empty list still counts as a result and is redelivered. Only null triggers a new
		// load.
		if (results != null) {
			// if we have results from a previous query, deliver it
			deliverResult(results);
		} else {
			// if we don't have any result, just start a load.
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
		if (null != results) {
			results = null;
		}

	}

}
