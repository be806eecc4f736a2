package com.calvovio.view.ui.pla;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A scrolling list of its adapter's items in two columns, each item placed below the shorter
 * column, so items of different heights stack without gaps.
 */
public class MultiColumnListView extends ScrollView {

	private static final int COLUMN_COUNT = 2;

	private final LinearLayout[] columns = new LinearLayout[COLUMN_COUNT];
	private ListAdapter adapter;
	/** The view of each position, handed back to the adapter when the items change. */
	private ArrayList<View> itemViews = new ArrayList<View>();
	private ArrayList<Integer> itemTypes = new ArrayList<Integer>();
	private Drawable selector;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < COLUMN_COUNT; i++) {
			columns[i] = new LinearLayout(context);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		itemViews.clear();
		itemTypes.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillColumns();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	/** Drawn over an item in its pressed state. */
	public void setSelector(Drawable selector) {
		this.selector = selector;
		for (View view : itemViews) {
			applySelector(view);
		}
	}

	private void applySelector(View view) {
		Drawable.ConstantState state = selector == null ? null : selector.getConstantState();
		view.setForeground(state == null ? selector : state.newDrawable(getResources()));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw && adapter != null) {
			// The items were placed without knowing their heights at this width.
			post(new Runnable() {
				@Override
				public void run() {
					fillColumns();
				}
			});
		}
	}

	/**
	 * Places every item again, each in the column that is shorter so far; the adapter gets the
	 * view that showed the same position before, if it is of the same type.
	 */
	private void fillColumns() {
		for (LinearLayout column : columns) {
			column.removeAllViews();
		}
		int count = adapter == null ? 0 : adapter.getCount();
		int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT;
		int[] heights = new int[COLUMN_COUNT];
		ArrayList<View> views = new ArrayList<View>(count);
		ArrayList<Integer> types = new ArrayList<Integer>(count);
		for (int position = 0; position < count; position++) {
			int type = adapter.getItemViewType(position);
			View old = position < itemViews.size() && itemTypes.get(position) == type
					? itemViews.get(position) : null;
			int shortest = 0;
			for (int i = 1; i < COLUMN_COUNT; i++) {
				if (heights[i] < heights[shortest]) {
					shortest = i;
				}
			}
			View view = adapter.getView(position, old, columns[shortest]);
			columns[shortest].addView(view);
			if (view != old && selector != null) {
				applySelector(view);
			}
			if (columnWidth > 0) {
				view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				heights[shortest] += view.getMeasuredHeight();
			} else {
				// Not laid out yet: one by one, until onSizeChanged places them again.
				heights[shortest]++;
			}
			views.add(view);
			types.add(type);
		}
		itemViews = views;
		itemTypes = types;
	}
}
