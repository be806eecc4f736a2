/*
 * Base for fragments that pass their concrete class's simple name to the analytics library, once
 * after the superclass's I() and once after J().
 */
package com.calvovio.view.fragment;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.base.BaseFragment;

public abstract class BaseStatFragment extends BaseFragment<AbstractFragmentActivity> {
    /**
     * Returns true here; subclasses may override it.
     */
    public boolean isAnalyticsEnabled() {
        return true;
    }

    @Override
    public void I() {
        super.I();
        com.umeng.analytics.g.a(getClass().getSimpleName());
    }

    @Override
    public void J() {
        super.J();
        com.umeng.analytics.g.b(getClass().getSimpleName());
    }
}
