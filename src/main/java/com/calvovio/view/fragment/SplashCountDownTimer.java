/*
 * Countdown for SplashFragment that ignores its ticks and calls showLoginOrMain once the full
 * duration has passed; SplashFragment starts it with 5000 ms and 1000 ms ticks.
 */
package com.calvovio.view.fragment;

import android.os.CountDownTimer;

class SplashCountDownTimer extends CountDownTimer {
    final SplashFragment splash;

    SplashCountDownTimer(SplashFragment splash,
                         long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splash = splash;
    }

    @Override
    public void onTick(long arg0) {
    }

    @Override
    public void onFinish() {
        splash.showLoginOrMain();
    }
}
