/*
 * Input filter for a TokenCompleteTextView that turns a typed comma into a token completion and
 * blocks edits that would remove the end of the view's fixed prefix.
 */
package com.calvovio.view.ui;

import android.text.InputFilter;
import android.text.Spanned;

class TokenCompletionFilter implements InputFilter {

    final TokenCompleteTextView tokenView;

    TokenCompletionFilter(TokenCompleteTextView tokenCompleteTextView) {
        tokenView = tokenCompleteTextView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // A lone comma triggers completion and is swallowed by returning an empty replacement;
        // inserted text longer than one character is not checked here.
        if (source.length() == 1
                && source.charAt(0) == ',') {
            tokenView.performCompletion();
            return "";
        }

        // Keep the prefix from being edited
        if (dstart < tokenView.prefix.length() && dend == tokenView.prefix.length()) {
            return tokenView.prefix.substring(dstart, dend);
        }
        // Returning null accepts the edit unchanged.
        return null;
    }

}
