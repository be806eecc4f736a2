/*
 * Touch handler for UserSearchFragment's searchInput: lifting a finger over the right-hand icon
 * area while text is present hides the keyboard, searches that text and refreshes the fragment.
 */
package com.calvovio.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class ClearIconTouchListener implements View.OnTouchListener {
    final UserSearchFragment fragment;

    ClearIconTouchListener(UserSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // a tap on the right-hand icon area starts the search
                if ((int) event.getX() > v.getWidth() - 60 && !TextUtils.isEmpty(fragment.searchInput.getText())) {
                    fragment.hideKeyboard();
                    String sl = fragment.searchInput.getText().toString();
                    fragment.search(sl, true);
                    int inputType = fragment.searchInput.getInputType();
                    // The touch is fed to the field while its input type is TYPE_NULL, and the
                    // saved type is restored afterwards, so this tap does not bring back the
                    // keyboard just hidden.
                    fragment.searchInput.setInputType(InputType.TYPE_NULL);
                    fragment.searchInput.onTouchEvent(event);
                    fragment.searchInput.setInputType(inputType);
                    fragment.refresh();
                    return true;
                }
            // Also reached by falling through from ACTION_UP when the tap misses the icon or the
            // text is empty, so those touches are left unconsumed.
            default:
                return false;
        }
    }
}
