/*
 * A Runnable that closes the spinner's popup window, which it reaches through the given
 * AnimationEndListener.
 */
package com.calvovio.view.ui;

class CustomSinnper$3$1 implements Runnable {
    final  AnimationEndListener animationEndListener;

    CustomSinnper$3$1(AnimationEndListener animationendlistener)
    {
        animationEndListener = animationendlistener;
    }

    @Override
    public void run()
    {
        animationEndListener.spinner.popupWindow.dismiss();
    }
}
