package com.calvovio.view.ui.viewpagerheaderscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout that lets its listener take the touches over its children, to move a header.
 */
public class TouchCallbackLayout extends FrameLayout {

	/**
	 * Decides on taking a touch, then handles the touches taken. Each callback goes by three
	 * names; implementers give any one.
	 */
	public interface TouchEventListener {

		default boolean canScrollHeader(MotionEvent event) {
			return onHeaderTouch(event);
		}

		default boolean onHeaderTouch(MotionEvent event) {
			return onInterceptTouch(event);
		}

		default boolean onInterceptTouch(MotionEvent event) {
			return false;
		}

		default boolean onTouchHeader(MotionEvent event) {
			return onTouchEvent(event);
		}

		default boolean onTouchEvent(MotionEvent event) {
			return onTouch(event);
		}

		default boolean onTouch(MotionEvent event) {
			return false;
		}
	}

	private TouchEventListener touchEventListener;

	public TouchCallbackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchEventListener(TouchEventListener listener) {
		touchEventListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (touchEventListener != null && touchEventListener.canScrollHeader(event)) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEventListener != null) {
			return touchEventListener.onTouchHeader(event);
		}
		return super.onTouchEvent(event);
	}
}
