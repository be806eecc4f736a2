/*
 * One tap scrolls the comment list, toggles the soft keyboard and flips focus on the chat input,
 * so the same button opens and closes typing.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleInputClickListener2 implements View.OnClickListener {

	final ImageDetailFragment fragment;

	ToggleInputClickListener2(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.commentList.setSelection(fragment.commentList.getBottom());
		InputMethodManager imm = (InputMethodManager) fragment
				.getMainActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// With show flag 0 and HIDE_NOT_ALWAYS, the keyboard is shown if hidden and hidden if
		// shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// Focus is flipped to match the toggle: a focused input loses focus, otherwise it takes
		// it.
		if (fragment.chatInput.isFocused()) {
			fragment.chatInput.clearFocus();
		} else {
			fragment.chatInput.requestFocus();
		}
	}

}
