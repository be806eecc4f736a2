package com.calvovio.view.guide;

import android.support.v4.view.ViewPager;

/**
 * Shows which page of a ViewPager is current, and moves the pager on request.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * Follows this pager; call after its adapter is set.
	 */
	void setViewPager(ViewPager pager);

	/**
	 * Selects the page in the pager.
	 */
	void setCurrentItem(int item);

	/**
	 * Told of the pager's page changes as well as the indicator.
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Told when the pager's last page is selected.
	 */
	void setOnLastPageListener(OnLastPageListener listener);
}
