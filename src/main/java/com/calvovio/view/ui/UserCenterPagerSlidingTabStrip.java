package com.calvovio.view.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles and sharing
 * the width. It follows the pager: a line in the indicator colour slides under the tabs as the
 * pages scroll, and the current tab's title takes that colour. A tap on a tab selects its page.
 * With a position tag set, the strip remembers the page last selected under that tag (for as
 * long as the app runs) and opens on it again.
 */
public class UserCenterPagerSlidingTabStrip extends HorizontalScrollView {

	/** The pages remembered under their tags, for each running application. */
	private static final Map<Context, Map<String, Integer>> POSITIONS = new WeakHashMap<Context, Map<String, Integer>>();

	ViewPager pager;
	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint();
	private final int indicatorHeight;
	private final int underlineHeight;
	private int indicatorColor = 0xFFE8534A;
	private int currentPosition;
	private float currentPositionOffset;
	private String positionTag;
	private ViewPager.OnPageChangeListener delegatePageListener;

	public UserCenterPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public UserCenterPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		float density = context.getResources().getDisplayMetrics().density;
		indicatorHeight = Math.round(2 * density);
		underlineHeight = Math.max(1, Math.round(density / 2));
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Follows this pager, with a tab for each of its adapter's pages; call after its adapter is set.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new PageListener());
		tabsContainer.removeAllViews();
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		int padding = Math.round(12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0;
		updateTabColors();
		restorePosition();
		invalidate();
	}

	/**
	 * Told of the pager's page changes as well as the strip.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	/**
	 * The colour of the indicator line and the current title: a colour resource, or else the
	 * colour value itself.
	 */
	public void setIndicatorColorResource(int resId) {
		try {
			indicatorColor = getResources().getColor(resId);
		} catch (Resources.NotFoundException e) {
			indicatorColor = resId;
		}
		updateTabColors();
		invalidate();
	}

	/**
	 * The key under which the selected page is remembered; the page remembered under it is
	 * selected now.
	 */
	public void setPositionTag(String tag) {
		positionTag = tag;
		restorePosition();
	}

	private Map<String, Integer> positions() {
		Context app = getContext().getApplicationContext();
		if (!POSITIONS.containsKey(app)) {
			POSITIONS.put(app, new HashMap<String, Integer>());
		}
		return POSITIONS.get(app);
	}

	private void restorePosition() {
		if (positionTag == null || pager == null || pager.getAdapter() == null) {
			return;
		}
		Integer saved = positions().get(positionTag);
		if (saved != null && saved < pager.getAdapter().getCount() && saved != pager.getCurrentItem()) {
			pager.setCurrentItem(saved);
		}
	}

	private void updateTabColors() {
		int selected = pager == null ? currentPosition : pager.getCurrentItem();
		// The other titles take the indicator colour at 60%.
		int other = indicatorColor & 0x00FFFFFF | (indicatorColor >>> 24) * 3 / 5 << 24;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? indicatorColor : other);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(indicatorColor & 0x00FFFFFF | 0x33000000);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

		View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
		float left = current.getLeft();
		float right = current.getRight();
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (positionTag != null) {
				positions().put(positionTag, position);
			}
			updateTabColors();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
