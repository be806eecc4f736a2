/*
 * A load-more list view that builds its footer from a layout and reports vertical finger movement
 * to an optional ScrollListener. A touch-down is recorded in dispatchTouchEvent, which sees it
 * before any child can consume it. Later move events that reach onTouchEvent are turned into
 * step-by-step deltas once the finger has travelled past touchSlop from that starting point.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.calvovio.R;
import com.hike.libary.ui.AbsLoadMoreListView;

public class LoadMoreListView extends AbsLoadMoreListView {

	public LoadMoreListView(Context context) {
		super(context);
		
	}
	
	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected View getFootView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing false for attachToRoot means this list only supplies layout params, and the
		// footer is returned unattached.
		View footer = inflater.inflate(R.layout.load_more_footer, this, false);
		return footer;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			recordDownPosition(ev);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			handleMove(event);
			break;
		}
		return super.onTouchEvent(event);
    }
	

	private int touchSlop;
	
	
	private int lastRawY;
	private int downY;
	
	public void setScroolListener(ScrollListener sl){
		mSl = sl;
	}
	
	
	public interface ScrollListener {
		void onScroll(float v);
	}
	
	private ScrollListener mSl;
	
	private void recordDownPosition(MotionEvent ev) {
		downY = (int) ev.getRawY();
		// Integer.MIN_VALUE marks that no move has been reported yet in this gesture, so the first
		// report is measured from the slop edge.
		lastRawY = Integer.MIN_VALUE;
	}
	
	private void handleMove(MotionEvent ev) {
		float curRawY = ev.getRawY();
		float totalDeltaY = curRawY - downY;
		if (Math.abs(totalDeltaY) > touchSlop) {
			// The first delta counts only the travel beyond the slop edge, and later deltas are
			// measured from the previous move. Example with touchSlop 8: down at 100 and a first
			// move at 130 give a total of 30 and a delta of 8 - 30 = -22. A next move at 140 gives
			// 130 - 140 = -10, so a positive delta means the finger moved up.
			float deltaY = totalDeltaY > 0 ? touchSlop : -touchSlop;
			if (lastRawY != Integer.MIN_VALUE) {
				deltaY = lastRawY - curRawY;
			} else {
				deltaY -= totalDeltaY;
			}
			if(mSl != null){
				mSl.onScroll(deltaY);
			}
			lastRawY = (int) curRawY;
		}
	}

}
