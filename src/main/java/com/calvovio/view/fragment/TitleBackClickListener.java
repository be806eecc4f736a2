/*
 * The back button in UserSearchFragment2's title bar asks the main activity to go back.
 */
package com.calvovio.view.fragment;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    final UserSearchFragment2 fragment;

    TitleBackClickListener(UserSearchFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainActivity().goBack();
    }
}
