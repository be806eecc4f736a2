/*
 * Watches UserSearchFragment's searchInput and changes its right compound drawable only when the
 * text moves between empty and non-empty: searchIcon is set once text is typed, and all compound
 * drawables are removed when the field is cleared.
 */
package com.calvovio.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ClearIconTextWatcher implements TextWatcher {
    final UserSearchFragment fragment;
    /**
     * Starts true and flips only on those transitions, so typing "a" then "ab" sets the icon once
     * rather than on every keystroke.
     */
    private boolean iconShown;

    ClearIconTextWatcher(UserSearchFragment f) {
        this.fragment = f;
        iconShown = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            if (!iconShown) {
                fragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                iconShown = true;
            }
        } else {
            if (iconShown) {
                fragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.searchIcon, null);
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
