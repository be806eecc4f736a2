/*
 * Keeps a clear icon on the right of the nickname field in step with its content: the icon is
 * added when text appears and removed when the field is emptied. The textEdited flag means
 * drawables are set once per transition, not on every keystroke.
 */
package com.calvovio.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class NicknameTextWatcher implements TextWatcher {
	final EditProfileFragment f;

	NicknameTextWatcher(EditProfileFragment f) {
		this.f = f;
		// Starts true, so the first non-empty text adds the icon.
		this.textEdited = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			if (!textEdited) {
				f.nicknameEdit.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, null);
				textEdited = true;
			}
		} else {
			if (textEdited) {
				f.nicknameEdit.setCompoundDrawablesWithIntrinsicBounds(null,
						null, f.clearIcon, null);
				textEdited = false;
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

	// 为 true 时清除图标未显示
	private boolean textEdited;
}
