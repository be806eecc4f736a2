/*
 * Each tab view gets its own listener holding its index. A click highlights
 * activity.tabViews[index] and then selects that tab, so index must stay within tabViews.
 */
package com.calvovio.activity;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {

    final MainActivity activity;
    final int index;
    MainTabClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.setSelectedTab(activity.tabViews[index]);

        activity.selectTab(index);
    }
}
