/*
 * Runnable that sets maxHeaderScroll to the header's measured height minus headerHeight. Only when
 * that value has changed does it store the value and pass it, as a float, to ag.b together with
 * the fragment's viewPager.
 */
package com.calvovio.view.fragment;

import android.view.View;

class OtherUserCenterFragment$1$3 implements Runnable {
    final UserInfoHandler handler;

    OtherUserCenterFragment$1$3(UserInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The same value is computed twice, once here and once when stored. For example, a header
        // measured at 600 with headerHeight 150 gives 450; a later run with those same sizes does
        // nothing.
        if (this.handler.fragment.maxHeaderScroll != this.handler.fragment.headerView.getMeasuredHeight() - this.handler.fragment.headerHeight) {
            this.handler.fragment.maxHeaderScroll = this.handler.fragment.headerView.getMeasuredHeight() - this.handler.fragment.headerHeight;
            android.support.v4.view.ag.b((View) this.handler.fragment.viewPager, (float) this.handler.fragment.maxHeaderScroll);
        }
    }
}
