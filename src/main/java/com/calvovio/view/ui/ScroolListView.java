package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list that reports vertical drags of its content, so the screen above it can slide along.
 */
public class ScroolListView extends ListView {

	/**
	 * Gets the distance of a drag from its start, positive when the finger moved up, once it
	 * passes the touch slop. Each callback goes by several names; implementers give any one.
	 */
	public interface ScrollListener {

		default void onScroll(float distance) {
			onScrollAlpha(distance);
		}

		default void onScrollAlpha(float distance) {
		}

		default void onTouch(MotionEvent ev, float distance) {
			onScrollMove(ev, distance);
		}

		default void onScrollMove(MotionEvent ev, float distance) {
			onTouchScroll(ev, distance);
		}

		default void onTouchScroll(MotionEvent ev, float distance) {
		}
	}

	private ScrollListener scrollListener;
	private final int touchSlop;
	private float downY;

	public ScroolListView(Context context) {
		this(context, null);
	}

	public ScroolListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public ScroolListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScroolListener(ScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Read here, so that moves over children that take the touch are seen as well.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float distance = downY - ev.getRawY();
			if (scrollListener != null && Math.abs(distance) > touchSlop) {
				scrollListener.onScroll(distance);
				scrollListener.onTouch(ev, distance);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
