// Stand-in for the support library's ViewPager: a small working pager that shows the adapter's pages side by side, one at a time, and moves between them by a swipe or setCurrentItem.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup {

	/*
	 * Short names of the listener: a(int, float, int) onPageScrolled, a(int) onPageSelected,
	 * b(int) onPageScrollStateChanged. The pager calls the full names; each calls its short one.
	 */
	public interface OnPageChangeListener {
		default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		default void onPageSelected(int position) {
			a(position);
		}

		default void a(int position) {
		}

		default void onPageScrollStateChanged(int state) {
			b(state);
		}

		default void b(int state) {
		}
	}

	/** OnPageChangeListener under its shortened name. */
	public interface e extends OnPageChangeListener {
		void a(int position, float positionOffset, int positionOffsetPixels);

		@Override
		default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			a(position, positionOffset, positionOffsetPixels);
		}
	}

	/** Pages fill the pager whatever their own sizes say. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}
	}

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;

	private static final class ItemInfo {
		Object object;
		int position;
	}

	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private PagerAdapter adapter;
	private int curItem;
	private int restoredItem = -1;
	private int offscreenLimit = 1;
	private int pageMargin;
	private OnPageChangeListener listener;
	private boolean firstLayout = true;
	private int scrollState = SCROLL_STATE_IDLE;

	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataSetChanged();
		}
	};

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterObserver(observer);
			adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				adapter.destroyItem(this, ii.position, ii.object);
			}
			adapter.finishUpdate(this);
			items.clear();
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		curItem = 0;
		if (adapter != null) {
			adapter.registerObserver(observer);
			if (restoredItem >= 0) {
				curItem = restoredItem;
				restoredItem = -1;
			}
			if (firstLayout) {
				requestLayout();
			} else {
				populate();
				scrollToItem(curItem, false, false);
			}
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return curItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItemInternal(item, !firstLayout, false);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		setCurrentItemInternal(item, smoothScroll, false);
	}

	public void setOffscreenPageLimit(int limit) {
		if (limit < 1) {
			limit = 1;
		}
		if (limit != offscreenLimit) {
			offscreenLimit = limit;
			if (!firstLayout) {
				populate();
			}
		}
	}

	public void setPageMargin(int marginPixels) {
		pageMargin = marginPixels;
		requestLayout();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (item == curItem && !always && !items.isEmpty()) {
			return;
		}
		boolean changed = item != curItem;
		curItem = item;
		if (firstLayout) {
			if (changed && listener != null) {
				listener.onPageSelected(item);
			}
			requestLayout();
			return;
		}
		populate();
		scrollToItem(item, smoothScroll, changed);
	}

	private int pageWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight() + pageMargin;
	}

	private void scrollToItem(int item, boolean smoothScroll, boolean dispatchSelected) {
		int destX = item * pageWidth();
		if (dispatchSelected && listener != null) {
			listener.onPageSelected(item);
		}
		if (smoothScroll && destX != getScrollX()) {
			// The settle always lasts 300 ms in this stub, unlike the library, which derives the
			// duration from the distance and the fling velocity, capped at 600 ms.
			scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, 300);
			setScrollState(SCROLL_STATE_SETTLING);
			postOnAnimation(scrollStep);
		} else {
			scroller.abortAnimation();
			scrollTo(destX, 0);
			pageScrolled(destX);
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
		}
	}

	private void pageScrolled(int xpos) {
		int width = pageWidth();
		if (listener == null || width <= 0) {
			return;
		}
		int position = xpos / width;
		int offsetPixels = xpos - position * width;
		listener.onPageScrolled(position, offsetPixels / (float) width, offsetPixels);
	}

	/** Moves the page one animation frame on, until the settling scroll is over. */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				pageScrolled(scroller.getCurrX());
				postOnAnimation(this);
			} else if (scrollState == SCROLL_STATE_SETTLING) {
				setScrollState(SCROLL_STATE_IDLE);
				populate();
			}
		}
	};

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	/** Makes the adapter hold the current page and offscreenLimit pages on each side of it. */
	private void populate() {
		if (adapter == null) {
			return;
		}
		// The count is read again on each pass, so this stub accepts a count that changed without
		// notifyDataSetChanged, unlike the library, which throws IllegalStateException in that
		// case.
		int count = adapter.getCount();
		int start = Math.max(0, curItem - offscreenLimit);
		int end = Math.min(count - 1, curItem + offscreenLimit);
		adapter.startUpdate(this);
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			if (ii.position < start || ii.position > end) {
				adapter.destroyItem(this, ii.position, ii.object);
				it.remove();
			}
		}
		for (int position = start; position <= end; position++) {
			if (infoForPosition(position) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = position;
				ii.object = adapter.instantiateItem(this, position);
				items.add(ii);
			}
		}
		ItemInfo current = infoForPosition(curItem);
		adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
		adapter.finishUpdate(this);
	}

	/** Asks the adapter where each page went; pages it no longer has are destroyed and rebuilt. */
	private void dataSetChanged() {
		int count = adapter.getCount();
		int newCurItem = curItem;
		boolean updating = false;
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			int newPosition = adapter.getItemPosition(ii.object);
			if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
				continue;
			}
			if (!updating) {
				adapter.startUpdate(this);
				updating = true;
			}
			if (newPosition == PagerAdapter.POSITION_NONE) {
				it.remove();
				adapter.destroyItem(this, ii.position, ii.object);
			} else {
				if (ii.position == curItem) {
					newCurItem = newPosition;
				}
				ii.position = newPosition;
			}
		}
		if (updating) {
			adapter.finishUpdate(this);
		}
		// The current item is set directly here, so this stub sends no onPageSelected when a data
		// change moves the current page, unlike the library, which does send it.
		curItem = Math.max(0, Math.min(newCurItem, count - 1));
		if (!firstLayout) {
			populate();
			scrollToItem(curItem, false, false);
		}
		requestLayout();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		populate();
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int height = b - t - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = adapter != null ? infoForChild(child) : null;
			if (ii != null && child.getVisibility() != GONE) {
				int left = getPaddingLeft() + ii.position * (width + pageMargin);
				child.layout(left, getPaddingTop(), left + width, getPaddingTop() + height);
			}
		}
		if (!dragging && scroller.isFinished()) {
			scrollTo(curItem * pageWidth(), 0);
			pageScrolled(getScrollX());
		}
		firstLayout = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			endDrag();
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			downY = ev.getY();
			if (scrollState == SCROLL_STATE_SETTLING) {
				// A touch during the settling animation catches the page where it is.
				scroller.abortAnimation();
				startDrag();
			}
		} else if (action == MotionEvent.ACTION_MOVE && !dragging) {
			checkStartDrag(ev);
		}
		trackVelocity(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downX = lastX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkStartDrag(ev);
			}
			if (dragging) {
				// Only the first pointer's x is followed, and pointers going down or up are not
				// handled, unlike the library, which follows the active pointer; the clamp below
				// also stops the drag at the first and last pages with no edge glow.
				float scrollX = getScrollX() + lastX - ev.getX();
				lastX = ev.getX();
				int maxScroll = (adapter.getCount() - 1) * pageWidth();
				int x = (int) Math.max(0, Math.min(scrollX, maxScroll));
				scrollTo(x, 0);
				pageScrolled(x);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				float velocity = velocityTracker.getXVelocity();
				int width = pageWidth();
				int position = width > 0 ? getScrollX() / width : curItem;
				float offset = width > 0 ? (getScrollX() - position * width) / (float) width : 0;
				int target;
				// A swipe counts as a fling once the finger has moved past the touch slop, unlike
				// the library, which asks for its own larger minimum fling distance; a rightward
				// fling (positive velocity) lands on the left page, position, and a leftward one
				// on position + 1.
				if (Math.abs(velocity) > minFlingVelocity && Math.abs(ev.getX() - downX) > touchSlop) {
					target = velocity > 0 ? position : position + 1;
				} else {
					// Without a fling, the cut is at half a page: a scroll 0.5 of the way past
					// page 2 settles on page 3. The library instead cuts at 0.4 or 0.6, depending
					// on which side of the current item the drag ended.
					target = offset >= 0.5f ? position + 1 : position;
				}
				endDrag();
				setCurrentItemInternal(target, true, true);
			} else {
				endDrag();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				endDrag();
				scrollToItem(curItem, true, false);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void checkStartDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		// A drag starts once the horizontal move passes the slop and exceeds the vertical move,
		// unlike the library, which needs dx to be more than twice dy and also first lets a
		// horizontally scrollable child take the move.
		if (dx > touchSlop && dx > dy) {
			lastX = ev.getX();
			startDrag();
		}
	}

	private void startDrag() {
		dragging = true;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		setScrollState(SCROLL_STATE_DRAGGING);
	}

	private void endDrag() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle state = new Bundle();
		state.putParcelable("superState", super.onSaveInstanceState());
		state.putInt("position", curItem);
		if (adapter != null) {
			state.putParcelable("adapterState", adapter.saveState());
		}
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		Bundle bundle = (Bundle) state;
		super.onRestoreInstanceState(bundle.getParcelable("superState"));
		if (adapter != null) {
			adapter.restoreState(bundle.getParcelable("adapterState"), getClass().getClassLoader());
			setCurrentItemInternal(bundle.getInt("position"), false, true);
		} else {
			// With no adapter yet, only the position is kept and the saved adapter state is
			// dropped, unlike the library, which hands that state to the adapter set later.
			restoredItem = bundle.getInt("position");
		}
	}
}
