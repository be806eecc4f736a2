/*
 * Runnable that, while the fragment still has its activity, looks up the input method service and
 * asks it to show the soft keyboard for searchInput, with flags 0.
 */
package com.calvovio.view.fragment;

import android.view.inputmethod.InputMethodManager;

class SearchInputFragment$1 implements Runnable {
    final SearchInputFragment fragment;

    SearchInputFragment$1(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When the fragment no longer has its activity, the keyboard request is skipped.
        if (this.fragment.getMainActivity() != null) {
            InputMethodManager imm = (InputMethodManager) this.fragment.getMainActivity().getSystemService("input_method");
            imm.showSoftInput(this.fragment.searchInput, 0);
        }
    }
}
