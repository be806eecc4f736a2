/*
 * The indicator sets itself as the pager's own listener and copies the current item, then forwards
 * each page event to the listener that was set on it. Scroll callbacks update currentPage and
 * pageOffset, and onDraw places the fill at their sum. The adapter's count sets both the measured
 * width and the number of circles drawn.
 */
package com.calvovio.view.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calvovio.R;

/**
 * A row of circles, one per page of a ViewPager, centred; the current page's circle is filled and
 * the fill slides between circles as the pages scroll (or jumps, with {@code snap}). The layout
 * may set {@code fillColor}, {@code pageColor}, {@code strokeColor}, {@code strokeWidth},
 * {@code cradius} and {@code snap}. When the pager's last page is selected the last-page listener
 * is told.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	/**
	 * In each draw, every circle gets pagePaint's fill and then strokePaint's outline, and
	 * fillPaint is drawn once on top for the current page.
	 */
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Also sets the spacing, with centres four radii apart: at density 2 the default radius is 8
	 * px, so centres are 32 px apart.
	 */
	private final float radius;
	private final boolean snap;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private OnLastPageListener lastPageListener;
	private int currentPage;
	private float pageOffset;
	/** The pager's scroll state; 0 is idle. */
	private int scrollState;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, 0x66FFFFFF));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, 0xFFFFFFFF));
		radius = a.getDimension(R.styleable.CirclePageIndicator_cradius, 4 * density);
		snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, false);
		a.recycle();
	}

	@Override
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener that was set directly on the pager. Code that needs page
		// events registers through setOnPageChangeListener, and each callback here passes them on.
		pager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		pageOffset = 0;
		// The page count, and with it the measured width, may have changed, so layout is requested
		// again.
		requestLayout();
		invalidate();
	}

	@Override
	public void setCurrentItem(int item) {
		// setViewPager has to come first, because pager is null until then. The item is read back
		// from the pager because the pager may clamp an item that is out of range.
		pager.setCurrentItem(item);
		currentPage = pager.getCurrentItem();
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnLastPageListener(OnLastPageListener listener) {
		lastPageListener = listener;
	}

	private int getCount() {
		// Zero when there is no pager or adapter, so measuring and drawing both work before
		// setViewPager, and onDraw then draws nothing.
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page on the left of the scroll, and positionOffset is the fraction, from
		// 0 up to 1, toward the next page: position 2 at 0.25 draws the fill a quarter of the way
		// from circle 2 to circle 3.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While the pages scroll the fill follows the scroll instead.
		if (snap || scrollState == 0) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
		// Fires on every selection of the last page, not only the first. With no adapter the
		// target is -1, which no position matches.
		if (lastPageListener != null && position == getCount() - 1) {
			lastPageListener.onLastPage();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Kept so that onPageSelected can tell a settled selection (state 0) from one made during
		// a scroll.
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// With radius 8, stroke 2 and 5 pages, the diameter is 18 and the spacing adds 4 × 4 × 8 =
		// 128, so the width is 146 plus padding.
		float diameter = 2 * radius + strokePaint.getStrokeWidth();
		// Circles are 4 radii apart, centre to centre.
		int width = Math.round(getPaddingLeft() + getPaddingRight() + diameter
				+ Math.max(0, count - 1) * 4 * radius);
		int height = Math.round(getPaddingTop() + getPaddingBottom() + diameter);
		// resolveSize lets an exact size from the parent, or a smaller limit from it, win over
		// these sizes.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float spacing = 4 * radius;
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Centres the row: with width 146, no padding, 5 pages and spacing 32, startX is 73 − 64 =
		// 9 and the last centre is at 137.
		float startX = getPaddingLeft() + contentWidth / 2f - (count - 1) * spacing / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = startX + i * spacing;
			canvas.drawCircle(cx, cy, radius, pagePaint);
			// A stroke width of zero in the layout turns the outline off, because Paint would
			// otherwise draw a hairline.
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawCircle(cx, cy, radius, strokePaint);
			}
		}
		// With snap, the offset is dropped, so the fill rests on the whole circle currentPage, as
		// the last callback set it.
		float position = snap ? currentPage : currentPage + pageOffset;
		canvas.drawCircle(startX + position * spacing, cy, radius, fillPaint);
	}
}
