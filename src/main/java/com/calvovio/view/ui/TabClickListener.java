/*
 * Click handler for one tab of the strip; it switches the strip's pager to the page index fixed
 * when the listener was created.
 */
package com.calvovio.view.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final UserCenterPagerSlidingTabStrip strip;
    final int position;

    TabClickListener(UserCenterPagerSlidingTabStrip userCenterPagerSlidingTabStrip,
                     int i) {
        strip = userCenterPagerSlidingTabStrip;
        position = i;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
