/*
 * Lays out adapter views in a horizontal row and scrolls them sideways. scrollPos is the number of
 * pixels scrolled past the left padding edge, and widths caches each item's measured width. Each
 * layout walks positions from 0, skips measured items that sit wholly left of the edge, and asks
 * the adapter for the rest until the right edge. Drags change scrollPos directly, while flings run
 * the Scroller and each layout posts the next one until it stops. A data change resets the cached
 * widths and maxScroll and drops every child.
 */
package com.hike.libary.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of its adapter's views side by side in a row, scrolled and flung sideways; a tap on a
 * view is an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged();
		}

		@Override
		public void onInvalidated() {
			dataChanged();
		}
	};
	/** Measured width of each item, -1 until it has been measured. */
	private int[] widths = new int[0];
	private int scrollPos;
	/**
	 * Stays Integer.MAX_VALUE until the last item has been laid out, so scrolls and flings are
	 * unbounded to the right until then.
	 */
	private int maxScroll = Integer.MAX_VALUE;
	/**
	 * The adapter position of child 0, used to map child indexes to positions. It equals the item
	 * count when nothing is on screen.
	 */
	private int firstPosition;
	/** Set when the adapter's items changed, so that the views on screen are not kept by position. */
	private boolean dataChanged;
	/** Views that went off screen, by view type, for the adapter to use again. */
	private final SparseArray<List<View>> recycled = new SparseArray<List<View>>();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Views held for reuse belong to the old adapter's view types, so they are thrown away.
		recycled.clear();
		scrollPos = 0;
		scroller.forceFinished(true);
		dataChanged();
	}

	/**
	 * scrollPos is kept here and clamped on the next layout. With maxScroll reset it can only be
	 * bounded again once the last item is reached.
	 */
	private void dataChanged() {
		int count = adapter == null ? 0 : adapter.getCount();
		widths = new int[count];
		Arrays.fill(widths, -1);
		maxScroll = Integer.MAX_VALUE;
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls the item to the left edge, once the items before it have been measured.
	 */
	@Override
	public void setSelection(int position) {
		// Sums the widths of the items before position. With widths {100, 80, -1}, setSelection(2)
		// gives x = 180, while setSelection(3) returns at the unmeasured item.
		int x = 0;
		for (int i = 0; i < position && i < widths.length; i++) {
			if (widths[i] < 0) {
				return;
			}
			x += widths[i];
		}
		scroller.forceFinished(true);
		scrollPos = Math.min(x, maxScroll);
		requestLayout();
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstPosition;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only a height that is not EXACTLY comes from the first item, measured at its own width,
		// plus padding and capped by an AT_MOST size. The width stays as super measured it.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			View child = adapter.getView(0, null, this);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec(heightMeasureSpec));
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private int childHeightSpec(int heightMeasureSpec) {
		int size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		// With an AT_MOST or EXACTLY 200 and padding of 10 and 10, the child gets AT_MOST 180.
		return mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(Math.max(size, 0), MeasureSpec.AT_MOST);
	}

	/**
	 * Lays out the items that the scroll position puts on screen. A view that stays on screen is
	 * kept attached; one that leaves is removed and handed to the adapter again later.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		SparseArray<View> active = new SparseArray<View>();
		// Unchanged data lets children be keyed by position and detached, so they can be attached
		// again without being added. After a change every child is removed and none goes to the
		// reuse lists.
		if (!dataChanged) {
			for (int i = 0; i < getChildCount(); i++) {
				active.put(firstPosition + i, getChildAt(i));
			}
			detachAllViewsFromParent();
		} else {
			removeAllViewsInLayout();
			dataChanged = false;
		}
		if (adapter == null) {
			return;
		}
		// Advances a running fling to its current offset.
		if (scroller.computeScrollOffset()) {
			scrollPos = scroller.getCurrX();
		}
		scrollPos = Math.max(0, Math.min(scrollPos, maxScroll));
		int width = right - left - getPaddingLeft() - getPaddingRight();
		int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(bottom - top - getPaddingTop() - getPaddingBottom(), 0),
				MeasureSpec.AT_MOST);
		// Guards against the adapter count changing without a notification reaching dataChanged.
		int count = Math.min(adapter.getCount(), widths.length);
		int x = -scrollPos;
		int first = count;
		for (int position = 0; position < count && x < width; position++) {
			// With scrollPos 150 and widths 100 and 80, item 0 ends at -50 and is skipped, so item
			// 1 is laid out starting 50 px left of the padding. Unmeasured items must be obtained
			// to learn their width.
			if (widths[position] >= 0 && x + widths[position] <= 0) {
				x += widths[position];
				continue;
			}
			View old = active.get(position);
			active.remove(position);
			View child = obtain(position, old, heightSpec);
			// The adapter returned a different view than the kept one, so the old view goes to the
			// reuse lists.
			if (old != null && child != old) {
				removeDetachedView(old, false);
				recycle(position, old);
			}
			widths[position] = child.getMeasuredWidth();
			// Only after measuring is it known that the item lies wholly off the left edge.
			if (x + widths[position] <= 0) {
				if (child == old) {
					removeDetachedView(old, false);
				}
				recycle(position, child);
			} else {
				if (first == count) {
					first = position;
				}
				LayoutParams params = child.getLayoutParams() != null ? child.getLayoutParams()
						: generateDefaultLayoutParams();
				if (child == old) {
					attachViewToParent(child, -1, params);
				} else {
					addViewInLayout(child, -1, params, true);
				}
				int childLeft = getPaddingLeft() + x;
				child.layout(childLeft, getPaddingTop(), childLeft + widths[position],
						getPaddingTop() + child.getMeasuredHeight());
			}
			x += widths[position];
			if (position == count - 1) {
				// x + scrollPos is the total content width. Content 500 wide in a 300 wide box
				// gives maxScroll 200. This is only reached when the last item starts before the
				// right edge.
				maxScroll = Math.max(0, x + scrollPos - width);
			}
		}
		// Views still here were on screen before this layout but are not now.
		for (int i = 0; i < active.size(); i++) {
			removeDetachedView(active.valueAt(i), false);
			recycle(active.keyAt(i), active.valueAt(i));
		}
		firstPosition = first;
		// Posts the next layout so a fling keeps moving frame by frame.
		if (!scroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private View obtain(int position, View old, int heightSpec) {
		View convertView = old;
		if (convertView == null) {
			// Reuses the most recently stored view of this position's type.
			List<View> views = recycled.get(adapter.getItemViewType(position));
			convertView = views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
		}
		View child = adapter.getView(position, convertView, this);
		LayoutParams params = child.getLayoutParams();
		// A fixed width in the layout params is measured exactly. Wrap and match values are
		// negative, so they measure at the child's own width.
		int widthSpec = params != null && params.width >= 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		if (params != null && params.height >= 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		}
		child.measure(widthSpec, heightSpec);
		return child;
	}

	private void recycle(int position, View view) {
		if (position >= adapter.getCount()) {
			return;
		}
		int type = adapter.getItemViewType(position);
		// A negative type, such as the adapter's ignore type, is never reused.
		if (type < 0) {
			return;
		}
		List<View> views = recycled.get(type);
		if (views == null) {
			views = new ArrayList<View>();
			recycled.put(type, views);
		}
		views.add(view);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first and the gesture detector still sees every event, so the row
		// scrolls even over clickable children.
		boolean handled = super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev) || handled;
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down is what makes the detector report the scrolls, flings and
			// taps that follow.
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceX is positive when the finger moves left, which scrolls toward later items.
			scrollPos = Math.max(0, Math.min(scrollPos + (int) distanceX, maxScroll));
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The finger's velocity is negated because content scrolls opposite to the finger. The
			// fling is bounded to [0, maxScroll].
			scroller.fling(scrollPos, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
						&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
					// The child index plus firstPosition gives the adapter position, matching how
					// onLayout added the children in order.
					int position = firstPosition + i;
					performItemClick(child, position, adapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	}
}
