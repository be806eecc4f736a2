package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.calvovio.R;

/**
 * The search page's layout: its title bar ({@code search_title_lay}) scrolls away when the
 * content is dragged up and comes back when it is dragged down; the pager below
 * ({@code search_pager}) is made taller by the title's height so that it still fills the layout
 * with the title scrolled away.
 */
public class SearchMainLayout extends LinearLayout implements DragListener {

	private static final int ANIMATION_DURATION = 500;

	private final Scroller scroller;
	private final int touchSlop;
	private View titleView;
	private View pager;
	private int maxScrollY;

	public SearchMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = findViewById(R.id.search_title_lay);
		pager = findViewById(R.id.search_pager);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (titleView == null || pager == null) {
			return;
		}
		ViewGroup.LayoutParams pagerParams = pager.getLayoutParams();
		int height = getMeasuredHeight() + titleView.getMeasuredHeight();
		if (pagerParams.height != height) {
			pagerParams.height = height;
			pager.setLayoutParams(pagerParams);
		}
		maxScrollY = titleView.getMeasuredHeight();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * A drag of more than the touch slop ended: up (positive) hides the title, down shows it.
	 */
	@Override
	public void onDragRelease(float deltaY) {
		if (Math.abs(deltaY) > touchSlop) {
			smoothScrollTo(deltaY < 0 ? 0 : maxScrollY);
		}
	}

	private void smoothScrollTo(int y) {
		int destY = scroller.getFinalY();
		if (y != destY) {
			scroller.forceFinished(true);
			scroller.startScroll(0, destY, 0, y - destY, ANIMATION_DURATION);
			invalidate();
		}
	}
}
