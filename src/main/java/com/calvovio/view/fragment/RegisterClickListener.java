/*
 * Click handler for the register button that forwards to RegisterFragment.submitRegister, where
 * validation and the request happen.
 */
package com.calvovio.view.fragment;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterFragment registerFragment;

    RegisterClickListener(RegisterFragment registerFragment1) {
        registerFragment = registerFragment1;
    }
    @Override
    public void onClick(View v) {
        registerFragment.submitRegister();
    }
}
