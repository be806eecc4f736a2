/*
 * Clears the nickname field when a touch is lifted near its right edge. Touches elsewhere, or on
 * an empty field, return false and are left to the view's own handling.
 */
package com.calvovio.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener implements View.OnTouchListener {
	final EditProfileFragment f;

	ClearTextTouchListener(final EditProfileFragment f) {
		this.f = f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean returnFlag = false;
		switch (event.getAction()) {
		// An up event qualifies when x exceeds the width minus 60; on a 300-pixel-wide field that
		// is x=241 and beyond.
		case MotionEvent.ACTION_UP:
			// 抬起点落在右侧清除图标区域内时清空昵称
			if ((int) event.getX() > v.getWidth() - 60) {
				if (!TextUtils.isEmpty(f.nicknameEdit.getText())) {
					// The input type is TYPE_NULL while the up event is replayed to the field, so
					// this tap does not bring up the soft keyboard; the type is restored
					// afterwards.
					int type = f.nicknameEdit.getInputType();
					f.nicknameEdit.setInputType(InputType.TYPE_NULL);
					f.nicknameEdit.onTouchEvent(event);
					f.nicknameEdit.setInputType(type);
					f.nicknameEdit.setText("");
					// Returning true consumes the event, so the field does not handle the same up
					// event a second time.
					returnFlag = true;
				}
			}
			break;
		}

		return returnFlag;
	}
}
