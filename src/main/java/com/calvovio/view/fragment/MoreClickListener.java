/*
 * Click handler for the title bar's right button; it opens MoreFragment through MoreFragment.show
 * with the host activity.
 */
package com.calvovio.view.fragment;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    MoreClickListener(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public void onClick(View v) {
        MoreFragment.show(fragment.getHostActivity());
    }
}
