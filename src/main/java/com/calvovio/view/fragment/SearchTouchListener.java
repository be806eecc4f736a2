/*
 * Touch handler on UserSearchFragment2's searchEdit: lifting a finger over the right-hand icon
 * area while text is present hides the keyboard, runs search with that text, then calls refresh.
 */
package com.calvovio.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final UserSearchFragment2 fragment;

    SearchTouchListener(UserSearchFragment2 f) {
        this.fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // a tap on the right-hand icon area starts the search
                if ((int) event.getX() > v.getWidth() - 60 && !TextUtils.isEmpty(fragment.searchEdit.getText())) {

                    fragment.hideKeyboard();
                    String sl = fragment.searchEdit.getText().toString();
                    fragment.search(sl, true);
                    int inputType = fragment.searchEdit.getInputType();
                    fragment.searchEdit.setInputType(InputType.TYPE_NULL);
                    // Fed to the field while its input type is TYPE_NULL, then the saved type is
                    // restored, so this tap does not reopen the keyboard.
                    fragment.searchEdit.onTouchEvent(event);
                    fragment.searchEdit.setInputType(inputType);
                    fragment.refresh();
                    return true;
                }
            // Also reached by fall-through from ACTION_UP when the tap is off the icon or the
            // field is empty, leaving the touch unconsumed.
            default:
                return false;
        }
    }
}
