/*
 * Click handler for the register screen's title-left image: like the cancel button, it hides the
 * keyboard and then calls the fragment's a().
 */
package com.calvovio.view.fragment;

import android.view.View;

class CloseClickListener4 implements View.OnClickListener {
    final RegisterFragment registerFragment;

    CloseClickListener4(RegisterFragment registerFragment1) {
        registerFragment = registerFragment1;
    }
    @Override
    public void onClick(View v) {
        registerFragment.hideKeyboard();
        registerFragment.a();
    }
}
