/*
 * Vertical layout whose content scrolls up to collapse the header view and back down to show it.
 * onFinishInflate finds the header and pager views. onMeasure sizes the pager to the layout's
 * height and sets the scroll range from the header height. handleFling animates to either end
 * through a Scroller, which computeScroll steps each frame.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.calvovio.R;

/**
 * 个人中心主布局，头部可随手势滚动收起
 */
public class UserCenterMainLayout extends LinearLayout implements DragListener{
	
	private static final int ANIMATION_DURATION = 1000;
	
	private Scroller scroller;
	
	private View header;
	private View pager;
	
	private int touchSlop;
	
	private int maxScrollY;
	private int minScrollY;

	public UserCenterMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new AnticipateOvershootInterpolator());
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		header = findViewById(R.id.header);
		pager = findViewById(R.id.pager);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getHeight is the size from the last layout, not from this measure pass.
		final ViewGroup.LayoutParams pagerLayoutParams= pager.getLayoutParams();
		pagerLayoutParams.height = getHeight();
		pager.setLayoutParams(pagerLayoutParams);
		
		int minValue = com.hike.libary.util.DisplayUtil.dpToPx(getContext(), 6.0F);
		
		// Leaves 6 dp of header showing when fully collapsed: a 200 px header at 3 px per dp gives
		// maxScrollY 182.
		maxScrollY = header.getHeight() - minValue;
		minScrollY = 0;
	}

	@Override
	public void onOffsetChanged(float offset) {

	}
	
	@Override
	public void computeScroll() {
		if(scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
	
	public void handleFling(MotionEvent e, float velocityY) {
		// Flings whose speed does not exceed the touch slop are ignored; negative velocity expands
		// the header and positive velocity collapses it.
		if (Math.abs(velocityY) > touchSlop) {
            if (velocityY < 0) {
            	//整栏顺着手势滚动到初始状态
            	smoothScrollToY(minScrollY, ANIMATION_DURATION);
            } else if (velocityY > 0) {
            	//收起头部
            	smoothScrollToY(maxScrollY, ANIMATION_DURATION);
            }
        }
	}
	
	public boolean isFullyScrolled() {
        return getScrollY() >= maxScrollY;
    }
 
    public boolean isAtTop() {
        return getScrollY() <= minScrollY;
    }
	/**
	 * 慢慢滑动
	 */
	public void smoothScrollToY(int newYPos, int duration){
		// Starts from the Scroller's final Y, the target of the last animation, and does nothing
		// if the new target equals it.
		int oldYPos = scroller.getFinalY();
		int dY = newYPos - oldYPos;
		if (dY != 0){
			// The running animation is cut off, and the new one starts from its target rather than
			// from the current scroll position.
			scroller.forceFinished(true);
			scroller.startScroll(
				0, 
				oldYPos, 
				0, 
				dY, 
				duration
			);
			// Invalidating leads to computeScroll, which moves the content and posts another frame
			// until the Scroller finishes.
			invalidate();
		}
	}

}
