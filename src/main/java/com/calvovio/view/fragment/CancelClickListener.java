/*
 * Click handler for the register screen's cancel button: it hides the soft keyboard through the
 * fragment, then calls the fragment's a().
 */
package com.calvovio.view.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final RegisterFragment registerFragment;

    CancelClickListener(RegisterFragment registerFragment1) {
        registerFragment = registerFragment1;
    }
    @Override
    public void onClick(View v) {
        registerFragment.hideKeyboard();
        registerFragment.a();
    }
}
