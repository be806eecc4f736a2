/*
 * Click handler for the fast-shop entry: it calls the login fragment's callback, if one is set,
 * and performs no login.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener10 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (fragment.callback != null) {
            fragment.callback.onFinished();
        }
    }

    BackClickListener10(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final LoginFragment fragment;

}
