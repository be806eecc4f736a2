package com.calvovio.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 *
 * A custom array adapter extension that provides a way to filter the items
 * supplied over this adapter's life time by providing the ability to control
 * what is included and what is not as well as controlling how items are
 * filtered via the {@link #matchesFilter(Object, String)} method that should be
 * implemented by subclasses.
 */
public abstract class FilterableArrayAdapter<T> extends ArrayAdapter<T> {

	private Filter filter;
	private List<T> items;

	public FilterableArrayAdapter(Context context, int textViewResourceId) {
		this(context, textViewResourceId, 0);
	}

	public FilterableArrayAdapter(Context context, int resource,
			int textViewResourceId) {
		this(context, resource, textViewResourceId, new ArrayList<T>());
	}

	public FilterableArrayAdapter(Context context, int textViewResourceId,
			T[] objects) {
		this(context, textViewResourceId, 0, objects);
	}

	public FilterableArrayAdapter(Context context, int resource,
			int textViewResourceId, T[] objects) {
		this(context, resource, textViewResourceId, new ArrayList<T>(
				Arrays.asList(objects)));
	}

	public FilterableArrayAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		this(context, textViewResourceId, 0, objects);
	}

	public FilterableArrayAdapter(Context context, int resource,
			int textViewResourceId, List<T> objects) {
		// The superclass gets a copy of the list to display, while items keeps the caller's full
		// list as the filter source.
		super(context, resource, textViewResourceId, new ArrayList<T>(objects));
		items = objects;
	}

	/**
	 * The source is refreshed before notifying, so filtering works on the latest contents of
	 * items.
	 */
	@Override
	public void notifyDataSetChanged() {
		((ListFilter) getFilter()).updateSource(items);
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		((ListFilter) getFilter()).updateSource(items);
		super.notifyDataSetInvalidated();
	}

	/**
	 * Subclasses must implement this method to perform the actual filtering of
	 * the item with the given filter text
	 * 
	 * @param item
	 *            The item in consideration
	 * @param filterText
	 *            The filter text to use
	 * @return true If the given item matches
	 */
	protected abstract boolean matchesFilter(final T item,
			final String filterText);

	/**
	 * Get the filter instance for the adapter
	 * 
	 * @see android.widget.ArrayAdapter#getFilter()
	 */
	@Override
	public Filter getFilter() {
		// The filter is created lazily and then reused, so its source is changed only through
		// updateSource.
		if (filter == null)
			filter = new ListFilter(items);

		return filter;
	}

	@TargetApi(11)
	private static class CompatHelper {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public static void addAllCompat(FilterableArrayAdapter adapter,
				@SuppressWarnings("rawtypes") Collection collection) {
			adapter.addAll(collection);
		}
	}

	/**
	 * List filter that selects items from the original list of items that
	 * match the filter being used
	 * 
	 */
	private class ListFilter extends Filter {

		private ArrayList<T> originalValues;

		/**
		 * Create new filter
		 * 
		 * @param items
		 */
		public ListFilter(List<T> items) {
			updateSource(items);
		}

		/**
		 * Update the set of items that are being filtered on
		 * 
		 * @param items
		 */
		public void updateSource(List<T> items) {
			// Locking here keeps a swap of the source from overlapping another update;
			// performFiltering reads originalValues without holding the lock.
			synchronized (this) {
				originalValues = new ArrayList<T>(items);
			}
		}

		/**
		 * Perform filtering on the adapter using the given constraint text
		 * 
		 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// A null or empty constraint matches everything and returns the whole source list
			// unchanged.
			if (constraint != null && constraint.length() > 0) {
				String filter = constraint.toString();
				ArrayList<T> values = new ArrayList<T>();
				for (T item : originalValues)
					if (matchesFilter(item, filter))
						values.add(item);
				results.count = values.size();
				results.values = values;
			} else {
				results.values = originalValues;
				results.count = originalValues.size();
			}
			return results;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The display list is always cleared first; a count of zero leaves it empty and
			// invalidates the data set.
			clear();
			if (results.count > 0) {
				// addAll exists from API 11 on; older versions add items one at a time.
				if (Build.VERSION.SDK_INT > 11)
					CompatHelper.addAllCompat(FilterableArrayAdapter.this,
							(Collection<T>) results.values);
				else {
					Collection collection = (Collection) results.values;
					if (collection != null)
						for (Object object : collection)
							add((T) object);
				}
				notifyDataSetChanged();
			} else
				notifyDataSetInvalidated();
		}

	}

}
