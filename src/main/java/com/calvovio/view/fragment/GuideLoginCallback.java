/*
 * When the login started from the splash screen finishes, switches the main activity to its home
 * tab and then dismisses the splash.
 */
package com.calvovio.view.fragment;

class GuideLoginCallback implements LoginFragment.LoginCallback {
    final SplashFragment splash;

    GuideLoginCallback(SplashFragment splash) {
        this.splash = splash;
    }

    @Override
    public void onFinished() {
        splash.getMainActivity().selectHomeTab();
        splash.dismiss();
    }
}
