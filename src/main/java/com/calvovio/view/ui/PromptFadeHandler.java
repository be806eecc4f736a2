/*
 * Message handler that, on message code 1, fades out the purchase popup's prompt text over one
 * second and attaches a PromptFadeListener to that fade.
 */
package com.calvovio.view.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

class PromptFadeHandler extends Handler {
    final BuyInformationPopwind popwind;

    PromptFadeHandler(BuyInformationPopwind popwind) {
        this.popwind = popwind;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code skips the fade and goes only to the default handling.
        if (msg.what == 1) {
            // Runs from fully opaque to fully transparent; without fill-after, the view goes back
            // to its own alpha when the animation ends.
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
            aa.setDuration(1000);
            popwind.promptText.startAnimation(aa);
            aa.setAnimationListener(new PromptFadeListener(this));
        }
        super.handleMessage(msg);
    }
}
