/*
 * An autocomplete text field whose setShowKeyboard flag is returned from onCheckIsTextEditor, so
 * it decides whether the framework treats the view as a text editor and opens a soft keyboard for
 * it.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class KeyboardControlEditText extends AutoCompleteTextView {
	public KeyboardControlEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean showKeyboard = true;

	public void setShowKeyboard(boolean showKeyboard) {
		this.showKeyboard = showKeyboard;
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return showKeyboard;
	}
}
