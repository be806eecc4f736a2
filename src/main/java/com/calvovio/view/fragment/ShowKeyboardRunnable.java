package com.calvovio.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard for the given input field when it runs.
 */
class ShowKeyboardRunnable implements Runnable {
    final View input;

    ShowKeyboardRunnable(View input){
        this.input = input;
    }

    @Override
    public void run() {
        // The field can have left its window by the time this runs, so nothing happens then.
        if (input.getWindowToken() != null)
            ((InputMethodManager) input.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(input, 0);
    }
}
