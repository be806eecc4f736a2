/*
 * A message-screen layout that acts as a DragListener and snaps its scroll position between 0 and
 * a value that hides most of the title. onFinishInflate finds the title and message pager.
 * onMeasure stretches the pager by the title height and works out maxScrollY. A drag release
 * animates a Scroller, and computeScroll applies it one frame at a time.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.calvovio.R;
import com.hike.libary.util.DisplayUtil;

public class MsgMainLayout extends LinearLayout implements DragListener {

	private static final int ANIMATION_DURATION = 500;

	private Scroller scroller;

	private View titleView;
	private View msgPager;
	private View contentView;

	private int maxScrollY;
	private int minScrollY;
	private int touchSlop;

	public MsgMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new AnticipateOvershootInterpolator());
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = findViewById(R.id.msg_include_title);
		msgPager = findViewById(R.id.home_msgpager);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams pagerParams = msgPager.getLayoutParams();
		// Only the title scrolls away here, so the pager is lengthened by the title height alone.
		pagerParams.height = getHeight() + titleView.getHeight();
		msgPager.setLayoutParams(pagerParams);
		int gapHeight = DisplayUtil.dip2px(getContext(), 6);
		// 6 dp of the title stays visible when the layout is fully scrolled. For example, a 150 px
		// title with the gap converted to 18 px gives a maxScrollY of 132.
		maxScrollY = titleView.getHeight() - gapHeight;
		minScrollY = 0;
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current offset and posts another redraw until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onDragRelease(float deltaY) {
		// Releases within the touch slop do nothing. Otherwise a negative deltaY scrolls back to 0
		// and a positive one scrolls to maxScrollY.
		if (Math.abs(deltaY) > touchSlop) {
			if (deltaY < 0) {
				// go down.
				smoothScrollTo(minScrollY, ANIMATION_DURATION);
			} else if (deltaY > 0) {
				// go up.
				smoothScrollTo(maxScrollY, ANIMATION_DURATION);
			}
		}
	}

	public boolean isAtBottom() {
		return getScrollY() >= maxScrollY;
	}

	public boolean isAtTop() {
		return getScrollY() <= minScrollY;
	}

	public void smoothScrollTo(int y, int animationDuration) {
		// Measures from the scroller's final target, not the current scroll, and ignores a request
		// for the target that is already set. Otherwise it cancels the running animation and
		// starts a new one toward y.
		int destY = scroller.getFinalY();
		if (y != destY) {
			scroller.forceFinished(true);
			scroller.startScroll(0, destY, 0, y - destY, animationDuration);
			invalidate();
		}
	}

}
