package com.calvovio.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.calvovio.model.Label;
import com.calvovio.labcache.HistoryStore;
import com.hike.libary.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads history labels from HistoryStore and trims the store to at most ten rows. The result is
 * cached across restarts until reset.
 */
public class RecordLoader extends AsyncTaskLoader<List<Label>> {

	// The search keyword
	private String keyword;

	// Search result
	private List<Label> records;

	// The record limit
	private int limit;

	// Loader ID
	public final static int LOADER_ID = 987654323;

	public RecordLoader(Context context, String keyword, int limit) {
		super(context);
		this.keyword = keyword;
		this.limit = limit;
	}

	@Override
	public List<Label> loadInBackground() {

		List<Label> results = new ArrayList<Label>();
		getContext().getContentResolver();
		HistoryStore store;
		Cursor cursor = null;

		try {
			store = new HistoryStore(getContext());
			if (!store.isOpen()) {
				store.open();
			}
			// The keyword field is not used here. Null is passed as the name, and limit is passed
			// as the row bound.
			cursor = store.queryByNameAndType(null, limit);
			while (cursor != null && cursor.moveToNext()) {

				Label label = new Label();

				label.id = cursor.getString(cursor.getColumnIndexOrThrow(HistoryStore.COLUMN_ID));
				label.name = cursor.getString(cursor.getColumnIndexOrThrow(HistoryStore.COLUMN_NAME));
				label.cacheKeyHash = cursor.getString(cursor.getColumnIndexOrThrow(HistoryStore.COLUMN_CACHE_KEY));
				label.imgUrl = cursor.getString(cursor.getColumnIndexOrThrow(HistoryStore.COLUMN_IMG_URL));
				label.imgSize = cursor.getString(cursor.getColumnIndexOrThrow(HistoryStore.COLUMN_IMG_SIZE));
				label.suffix = cursor.getString(cursor.getColumnIndexOrThrow(HistoryStore.COLUMN_SUFFIX));
				// weight is filled from the create-time column read as an int.
				label.weight = cursor.getInt(cursor.getColumnIndexOrThrow(HistoryStore.COLUMN_CREATE_TIME));
				// Only this loader sets type. SearchLoader leaves it at its default.
				label.type = cursor.getInt(cursor.getColumnIndexOrThrow(HistoryStore.COLUMN_LAB_TYPE));
				results.add(label);
			}

			// drop the oldest entries until at most max remain
			int max = 10;
			// Removes entries from the front of the list and deletes each one from the store. For
			// example, 13 rows means the first 3 are deleted and 10 are returned. Which rows count
			// as oldest depends on the order the query returns them in.
			while (results.size() > max) {
				store.deleteById(results.remove(0).id);
			}

		} catch (Exception e) {
			// A failure partway through returns the labels read so far. The store may already have
			// been partly trimmed.
			e.printStackTrace();
		} finally {
			// Runs on every path, including a failed open, where cursor is still null.
			MediaUtils.closeCursor(cursor);
		}

		return results;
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

		records = results;

		if (isStarted()) {
			super.deliverResult(results);
		}
		// Call superclass method to do the actually deliver the results to the
		// listener.
		super.deliverResult(results);
	}

	protected void onResultDelivered(List<Label> results) {
		// nothing to release
	};

	@Override
	protected void onStartLoading() {

		// A cached list, even an empty one, is delivered again without querying.
		if (records != null) {
			// if we have results from a previous query, deliver it
			deliverResult(records);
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
		// Cancels any running load before the cache is cleared, so the next start queries again.
		onStopLoading();
		if (null != records) {
			records = null;
		}
	}

}
