package com.calvovio.view.fragment;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard for the email field when it runs.
 */
class ShowKeyboardRunnable implements Runnable {
    final UserLoginFragment fragment;

    ShowKeyboardRunnable(UserLoginFragment loginFragment){
        fragment = loginFragment;
    }

    @Override
    public void run() {
        // The activity can be gone by the time this runs, so nothing happens then.
        if (fragment.getMainActivity() != null)
            ((InputMethodManager) fragment.getMainActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .showSoftInput(fragment.emailInput, 0);
    }
}
