/*
 * A vertical layout that acts as a DragListener and snaps its scroll position to 0 or to a maximum
 * when a drag is released. onFinishInflate finds the title and pager children. onMeasure makes the
 * pager taller than the layout by the content and title heights and sets maxScrollY to those two
 * heights. onDragRelease starts a Scroller animation, and computeScroll applies it one frame at a
 * time.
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

public class MainLayout extends LinearLayout implements DragListener {

	private static final int ANIMATION_DURATION = 500;

	private Scroller scroller;

	private View titleView;
	private View pager;
	private View contentView;

	private int maxScrollY;
	private int minScrollY;
	private int touchSlop;

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new AnticipateOvershootInterpolator());
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = findViewById(R.id.home_include_title);
		pager = findViewById(R.id.home_pager);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams pagerParams = pager.getLayoutParams();
		// The pager is taller than the layout by the height of the part that scrolls away, so it
		// still reaches the bottom edge at maxScrollY.
		pagerParams.height = getHeight() + (contentView.getHeight() + titleView.getHeight());
		pager.setLayoutParams(pagerParams);
		int gapHeight = DisplayUtil.dip2px(getContext(), 0);
		maxScrollY = contentView.getHeight() + titleView.getHeight() - gapHeight;
		minScrollY = 0;
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame scrolls to the current offset and requests another
		// redraw, which calls this method again.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onDragRelease(float deltaY) {
		// Only releases beyond the touch slop snap: a negative deltaY goes to minScrollY and a
		// positive one goes to maxScrollY. A release within the slop leaves the position where it
		// is.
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
		// Starts from the scroller's last target rather than getScrollY, and skips when that
		// target already equals y, so repeated releases in the same direction do not restart the
		// animation. Example: a target of 0 and y of 120 start a scroll from 0 to 120.
		int destY = scroller.getFinalY();
		if (y != destY) {
			scroller.forceFinished(true);
			scroller.startScroll(0, destY, 0, y - destY, animationDuration);
			invalidate();
		}
	}
}
