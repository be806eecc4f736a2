/*
 * A tap anywhere on the splash root moves on at once through showLoginOrMain, without waiting for
 * the countdown.
 */
package com.calvovio.view.fragment;

import android.view.View;

class SplashClickListener implements View.OnClickListener {
    final SplashFragment splash;

    SplashClickListener(SplashFragment splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.showLoginOrMain();
    }
}
