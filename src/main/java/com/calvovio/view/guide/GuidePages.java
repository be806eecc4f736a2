/*
 * Contract for a source of guide pages: a page count, a page for each index, and a separate last
 * page.
 */
package com.calvovio.view.guide;

import android.support.v4.app.Fragment;

public interface GuidePages {

    int getPageCount();

    Fragment getPage(int index);

    Fragment getLastPage();

}
