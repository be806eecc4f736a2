package com.calvovio.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvovio.view.ui.TPinnedHeaderListView;

/**
 * Flattens sections into one list: each section takes one header row followed by its items.
 * Example: sections of 2 and 0 items give rows H0, a, b, H1, so the count is 4.
 */
public abstract class SectionedAdapter extends BaseAdapter implements TPinnedHeaderListView.PinnedHeaderAdapter {

	private static int headerViewType = 0;
	private static int childViewType = 0;

	// sparse integer arrays to map ListView positions to Adapter positions
	private SparseArray<Integer> sectionCache = new SparseArray<Integer>();
	private SparseArray<Integer> positionCache = new SparseArray<Integer>();
	private SparseArray<Integer> sectionSizeCache = new SparseArray<Integer>();
	/**
	 * -1 marks the count as not computed yet; any value of 0 or more is reused as is.
	 */
	private int cachedCount = -1;
	private int cachedSectionCount = -1;

	@Override
	public void notifyDataSetChanged() {
		// Every cache must be emptied before the super call, because observers re-query positions
		// at once and would otherwise read stale mappings.
		sectionCache.clear();
		positionCache.clear();
		sectionSizeCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetChanged();
	};

	@Override
	public void notifyDataSetInvalidated() {
		sectionCache.clear();
		positionCache.clear();
		sectionSizeCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}

	@Override
	public final int getCount() {
		// An adapter with no sections caches 0, and that cached 0 is reused like any other count.
		if (cachedCount >= 0) {
			return cachedCount;
		}

		int size = 0;
		for (int section = 0; section < getCachedSectionCount(); section++) {
			// The +1 counts the header row of each section, including sections with no items.
			size += getCachedItemCount(section) + 1;
		}

		cachedCount = size;
		return cachedCount;
	}

	@Override
	public final Object getItem(int position) {
		int section = this.getSectionForPosition(position);
		return getChild(section, this.getPositionInSection(position));
	}

	@Override
	public final long getItemId(int position) {
		int section = this.getSectionForPosition(position);
		return getChildId(section, this.getPositionInSection(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		int section = this.getSectionForPosition(position);
		// Header positions are checked first, because getPositionInSection gives -1 for them.
		if (isSectionHeader(position)) {
			return getSectionView(section, convertView, parent);
		} else {
			return getChildView(section, this.getPositionInSection(position),
					convertView, parent);
		}
	}

	@Override
	public final int getItemViewType(int position) {
		int section = 0;
		if (!this.isSectionHeader(position)) {
			section = this.getSectionForPosition(position);
			return getChildViewType(section,
					this.getPositionInSection(position));
		} else {
			// Header types start at getHeaderViewTypeCount(), so child types stay below that
			// offset. With the defaults this is 1 + 0 = 1, and the total of 2 matches
			// getViewTypeCount().
			return getHeaderViewTypeCount()
					+ this.getPositionForSection(this
							.getSectionForPosition(position));
		}
	}

	@Override
	public final int getViewTypeCount() {
		return getHeaderViewTypeCount() + getChildViewTypeCount();
	}

	/**
	 * Maps a Position to a Section
	 */
	@Override
	public final int getSectionForPosition(final int position) {
		// Positions past the last row are not cached and fall through to section 0.
		if (sectionCache.get(position) != null) {
			return sectionCache.get(position);
		}

		int sectionStart = 0;
		for (int section = 0; section < getCachedSectionCount(); section++) {
			int sectionSize = getCachedItemCount(section) + 1;
			int sectionEnd = sectionStart + sectionSize;

			if (position >= sectionStart && position < sectionEnd) {
				// cache information
				sectionCache.put(position, section);
				return section;
			}

			sectionStart = sectionEnd;
		}

		// Out-of-range positions map to section 0.
		return 0;
	}

	/**
	 * Maps a Position to a Position within its section
	 */
	public int getPositionInSection(final int position) {
		if (positionCache.get(position) != null) {
			return positionCache.get(position);
		}

		int sectionStart = 0;
		for (int section = 0; section < getCachedSectionCount(); section++) {
			int sectionSize = getCachedItemCount(section) + 1;
			int sectionEnd = sectionStart + sectionSize;

			if (position >= sectionStart && position < sectionEnd) {
				// The header takes the section's first row, so items are 0-based after it. The
				// header itself maps to -1. Example: with a first section of 2 items, position 3
				// is the second header (-1) and position 4 is item 0 of section 1.
				int pos = position - sectionStart - 1;
				positionCache.put(position, pos);
				return pos;
			}

			sectionStart = sectionEnd;
		}

		// Out-of-range positions return 0 and are not cached.
		return 0;
	}

	/**
	 * Is this position a Section header?
	 */
	@Override
	public final boolean isSectionHeader(final int position) {
		boolean result = false;
		int sectionStart = 0;
		for (int section = 0; section < getCachedSectionCount(); section++) {

			// A section with no items still has a header, so consecutive headers can be one row
			// apart.
			if (position == sectionStart) {
				result = true;
				break;
			} else if (position < sectionStart) {
				break;
			}

			sectionStart += getCachedItemCount(section) + 1;
		}

		return result;
	}

	/**
	 * Retrieves a view type based on the position's section and relative
	 * position within that section. Default implementation always returns the
	 * same value (0), so only one view type is used
	 */
	public int getChildViewType(final int section, final int position) {
		return childViewType;
	}

	/**
	 * Offset added to the header view types; child view types lie below it.
	 * By default this is 1.
	 */
	public int getHeaderViewTypeCount() {
		return 1;
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns the same value for every section, so all headers share a single view type.
		return headerViewType;
	}

	/**
	 * Number of view types added on top of getHeaderViewTypeCount() in
	 * getViewTypeCount(). By default this is 1.
	 */
	public int getChildViewTypeCount() {
		return 1;
	}

	// cache the item count for each section
	private int getCachedItemCount(int section) {

		Integer count = sectionSizeCache.get(section);
		if (count != null) {
			return count;
		}
		// Each section's size is asked for once per data generation and is then served from the
		// cache until notifyDataSetChanged or notifyDataSetInvalidated.
		int itemCount = getItemCountInSection(section);
		sectionSizeCache.put(section, itemCount);
		return itemCount;
	}

	// cache the section count
	private int getCachedSectionCount() {
		if (cachedSectionCount >= 0) {
			return cachedSectionCount;
		}
		cachedSectionCount = getSectionCount();
		return cachedSectionCount;
	}

	/**
	 * Implementations must override this to return the number of sections in
	 * the adapter.
	 */
	public abstract int getSectionCount();

	/**
	 * Implementations must return the number of items in a particular section
	 * (Not counting the header)
	 */
	public abstract int getItemCountInSection(int section);

	/**
	 * Get a View for a row in this ListView at a particular section/position
	 */
	public abstract View getChildView(int section, int position,
			View convertView, ViewGroup parent);

	/**
	 * Get the View for a Section Header
	 */
	@Override
	public abstract View getSectionView(int section, View convertView,
			ViewGroup parent);

	/**
	 * Retrieve a child object
	 */
	public abstract Object getChild(int section, int position);

	/**
	 * Retrieve the child's ID
	 */
	public abstract long getChildId(int section, int position);

}
