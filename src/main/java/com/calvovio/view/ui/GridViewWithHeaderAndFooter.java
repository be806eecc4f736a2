package com.calvovio.view.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A grid with header views above its items, each header a row of its own across all columns.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final ArrayList<FullWidthLayout> headers = new ArrayList<FullWidthLayout>();
	private HeaderAdapter headerAdapter;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds a header above the items, below the headers already added; before or after setAdapter. */
	public void addHeaderView(View view) {
		FullWidthLayout container = new FullWidthLayout(getContext());
		if (view.getLayoutParams() == null) {
			container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		} else {
			container.addView(view);
		}
		headers.add(container);
		if (headerAdapter != null) {
			headerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (headerAdapter != null) {
			headerAdapter.release();
		}
		headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
		super.setAdapter(headerAdapter);
	}

	/**
	 * The columns as laid out, 1 until the grid has been measured. The grid reads the count again
	 * on each measure, after settling its columns.
	 */
	private int columns() {
		return Math.max(getNumColumns(), 1);
	}

	/** Holds one header; as wide as the grid, though the grid gives it one column. */
	private class FullWidthLayout extends FrameLayout {

		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/** Fills the other cells of a header row, as tall as its header, so the next row starts below. */
	private static class PlaceholderView extends View {

		FullWidthLayout header;

		PlaceholderView(Context context) {
			super(context);
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
					header == null ? 0 : header.getMeasuredHeight());
		}
	}

	/** The grid's items after a row of cells for each header. */
	private class HeaderAdapter extends BaseAdapter {

		final ListAdapter adapter;
		/** The columns of the last count, which header cells are counted by. */
		int columns = 1;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(observer);
		}

		void release() {
			adapter.unregisterDataSetObserver(observer);
		}

		private int headerCells() {
			columns = columns();
			return headers.size() * columns;
		}

		@Override
		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			int cells = headerCells();
			return position < cells ? null : adapter.getItem(position - cells);
		}

		@Override
		public long getItemId(int position) {
			int cells = headerCells();
			return position < cells ? -1 : adapter.getItemId(position - cells);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return headers.isEmpty() && adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			int cells = headerCells();
			return position >= cells && adapter.isEnabled(position - cells);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int cells = headerCells();
			if (position < cells) {
				return position % columns == 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
						: adapter.getViewTypeCount();
			}
			return adapter.getItemViewType(position - cells);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int cells = headerCells();
			if (position >= cells) {
				return adapter.getView(position - cells, convertView, parent);
			}
			FullWidthLayout header = headers.get(position / columns);
			if (position % columns == 0) {
				return header;
			}
			PlaceholderView placeholder = convertView instanceof PlaceholderView ? (PlaceholderView) convertView
					: new PlaceholderView(parent.getContext());
			placeholder.header = header;
			return placeholder;
		}
	}
}
