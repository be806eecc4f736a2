package com.calvovio.view.ui.viewpagerheaderscroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Follows the touches of a screen whose header scrolls away over its pages: decides when a
 * vertical drag moves the header instead of the page, and reports the drag to the listener. The
 * screens call its methods by several names.
 */
public class HeaderScrollController {

	/**
	 * Gets a drag of the header: its start, each move, and its end with the fling speed; and is
	 * asked whether the current page takes the drag itself. Each callback goes by three names;
	 * implementers give any one.
	 */
	public interface HeaderScrollListener {

		default boolean isViewBeingDragged(MotionEvent event) {
			return onInterceptTouch(event);
		}

		default boolean onInterceptTouch(MotionEvent event) {
			return false;
		}

		default void onDown(float y) {
			onSlide(y);
		}

		default void onSlide(float y) {
			onHeaderMove(y);
		}

		default void onHeaderMove(float y) {
		}

		default void onMove(float y, float deltaY) {
			onScrollChanged(y, deltaY);
		}

		default void onScrollChanged(float y, float deltaY) {
			onHeaderDrag(deltaY, y);
		}

		default void onHeaderDrag(float deltaY, float y) {
		}

		default void onUp(boolean fling, float velocityY) {
			onTouchUp(fling, velocityY);
		}

		default void onTouchUp(boolean fling, float velocityY) {
			onHeaderRelease(fling, velocityY);
		}

		default void onHeaderRelease(boolean fling, float velocityY) {
		}
	}

	private final HeaderScrollListener listener;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float lastY;
	private boolean moving;
	private boolean headerExpanded = true;

	public HeaderScrollController(Context context, HeaderScrollListener listener) {
		this.listener = listener;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public float getDownY() {
		return downY;
	}

	public float getFirstY() {
		return downY;
	}

	public float getLastY() {
		return lastY;
	}

	public void setHeaderExpanded(boolean expanded) {
		headerExpanded = expanded;
	}

	public void setExpanded(boolean expanded) {
		setHeaderExpanded(expanded);
	}

	/**
	 * Whether the layout takes the touch from its children. A touch that starts on the shown
	 * header (above headerHeight) is left to the header's children; a vertical drag elsewhere is
	 * taken when it hides the shown header, or shows the hidden one while the page is at its top.
	 */
	public boolean shouldInterceptTouch(MotionEvent event, int headerHeight) {
		track(event);
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			start(event);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!moving && !(headerExpanded && downY < headerHeight)) {
				float diff = y - downY;
				if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(event.getX() - downX)
						&& (diff < 0 ? headerExpanded : !headerExpanded && !listener.isViewBeingDragged(event))) {
					moving = true;
					lastY = y;
				}
			}
			return moving;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			end(event);
			return false;
		}
		return moving;
	}

	public boolean onInterceptTouchEvent(MotionEvent event, int headerHeight) {
		return shouldInterceptTouch(event, headerHeight);
	}

	public boolean handleTouch(MotionEvent event, int headerHeight) {
		return shouldInterceptTouch(event, headerHeight);
	}

	/** Moves the header with the touches the layout took. */
	public boolean handleTouch(MotionEvent event) {
		track(event);
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			start(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moving && Math.abs(y - downY) > touchSlop) {
				moving = true;
			}
			if (moving) {
				listener.onMove(y, y - lastY);
			}
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			end(event);
			break;
		}
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}

	private void track(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void start(MotionEvent event) {
		downX = event.getX();
		downY = event.getY();
		lastY = downY;
		moving = false;
		listener.onDown(downY);
	}

	private void end(MotionEvent event) {
		if (moving) {
			lastY = event.getY();
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			float velocityY = velocityTracker.getYVelocity();
			listener.onUp(Math.abs(velocityY) > minFlingVelocity, velocityY);
		}
		moving = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
