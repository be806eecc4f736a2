package com.calvovio.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Keeps a text within 140 (Chinese characters counting two): past it, the send button is disabled
 * and a toast says so.
 */
public class WordCountWatcher implements TextWatcher {

	private static final int MAX_COUNT = 140;

	private final TextView sendView;
	private final EditText editText;
	private final Context context;

	public WordCountWatcher(TextView sendView, EditText editText, Context context) {
		this.sendView = sendView;
		this.editText = editText;
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean within = GraphicsUtils.countChineseAsTwo(editText.getText().toString()) <= MAX_COUNT;
		// The toast shows once, when the text goes past the limit.
		if (!within && sendView.isEnabled()) {
			Toast.makeText(context, "不能超过140个字", Toast.LENGTH_SHORT).show();
		}
		sendView.setEnabled(within);
	}
}
