/*
 * Keeps GuideDialogFragment.currentPage equal to the position passed to a(int), which goNextPage
 * relies on; the scroll callback and b(int) do nothing.
 */
package com.calvovio.view.guide;

import android.support.v4.view.ViewPager;

class PageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

    final GuideDialogFragment guide;

    PageChangeListenerAdapter(GuideDialogFragment guide) {
        this.guide = guide;
    }

    @Override
    public void b(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void a(int position) {
        guide.currentPage = position;
    }

}
