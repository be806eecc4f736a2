/*
 * Keeps searchEdit's right compound drawable in step with its content: clearDrawable appears once
 * text is typed, and all compound drawables are removed when the field becomes empty.
 */
package com.calvovio.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final UserSearchFragment2 fragment;
    /**
     * Starts true and flips only on empty/non-empty transitions, so typing "a" then "ab" sets the
     * drawable once, and deleting back to "" removes it once.
     */
    private boolean iconShown;

    SearchTextWatcher(UserSearchFragment2 f) {
        this.fragment = f;
        iconShown = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            if (!iconShown) {
                fragment.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                iconShown = true;
            }
        } else {
            if (iconShown) {
                fragment.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.clearDrawable, null);
                iconShown = false;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
