package com.calvovio.view.guide;

/**
 * Told when the pager that a page indicator follows reaches its last page.
 */
public interface OnLastPageListener {

	void onLastPage();
}
