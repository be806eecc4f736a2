/*
 * An email field that offers domain completions and an in-field clear button. A string array of
 * domains feeds the adapter. performFiltering filters on the part of the text from '@' onward,
 * while the adapter rows and replaceText both join the text before '@' to the chosen domain. The
 * clear button is the right compound drawable, shown only while the field is focused and not
 * empty. A release over it calls the OnClearClickListener. The view is its own focus and touch
 * listener and forwards to listeners set from outside. When the field loses focus with text that
 * fails an email pattern, it gets a shake animation and a hint.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.calvovio.R;

public class LoginEmailAutoCompleteTextView extends AutoCompleteTextView
		implements View.OnFocusChangeListener, View.OnTouchListener {

	private static final String logTag = LoginEmailAutoCompleteTextView.class
			.getName();
	private static final int DEFAULT_CLEAR_RES_ID = R.drawable.search_delete;
	private int clearResId = DEFAULT_CLEAR_RES_ID;

	private Drawable clearDrawable;
	private boolean clearButtonEnabled = true;
	private OnFocusChangeListener focusListener;
	private OnTouchListener touchListener;
	private OnClearClickListener clearListener;
	private ClearVisibilityWatcher textWatcher;

	public LoginEmailAutoCompleteTextView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public LoginEmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public LoginEmailAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	@Override
	public void setOnTouchListener(OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
		this.focusListener = focusListener;
	}

	public void setOnClearClickListener(OnClearClickListener clearListener) {
		this.clearListener = clearListener;
	}

	/**
	 * Swaps only the right compound drawable and keeps the left, top and bottom ones. When the
	 * button is disabled, nothing changes.
	 */
	public void setClearVisible(boolean visible) {
		if (clearButtonEnabled) {
			Drawable cd = null;
			if (visible) {
				cd = clearDrawable;
			}
			Drawable[] compoundDrawables = getCompoundDrawables();
			if (compoundDrawables != null) {
				setCompoundDrawables(compoundDrawables[0],
						compoundDrawables[1], cd, compoundDrawables[3]);

			} else {
				Log.w(logTag, "No clear button is available.");
			}
		}
	}

	/**
	 * Index 2 of getCompoundDrawables is the right drawable, where the clear button sits.
	 */
	public boolean hasClearDrawable() {
		Drawable[] d = getCompoundDrawables();
		return d != null && d[2] != null;
	}

	public boolean isClearButtonEnabled() {
		return clearButtonEnabled;
	}

	public void setClearButtonEnabled(boolean clearButtonEnabled) {
		this.clearButtonEnabled = clearButtonEnabled;
		initClearButton();
	}

	public void setClearButtonResId(int resId) {
		clearResId = resId;
		initClearButton();
	}

	/**
	 * Reuses a right drawable that is already set, for example from XML, and otherwise loads
	 * clearResId. Bounds are set to the intrinsic size because setCompoundDrawables needs them set
	 * beforehand. Each call also replaces any outside clear listener with one that empties the
	 * text.
	 */
	private void initClearButton() {
		if (clearButtonEnabled) {
			Drawable[] drawables = getCompoundDrawables();
			clearDrawable = (drawables == null || drawables[2] == null) ? getContext()
					.getResources().getDrawable(clearResId) : drawables[2];
			if (clearDrawable != null) {
				clearDrawable.setBounds(0, 0,
						clearDrawable.getIntrinsicWidth(),
						clearDrawable.getIntrinsicHeight());
				setOnClearClickListener(new ClearOnClickListener(this));
			}
		}
	}

	/**
	 * Attribute indexes 0 and 1 of the styleable are read as clear-enabled (default true) and the
	 * clear icon resource, and the TypedArray is recycled afterward. The clear button is set up
	 * before setClearVisible(false), so it starts out hidden. The super setters install this view
	 * as its own listener, because the overrides only store outside listeners.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			TypedArray attributes = context.obtainStyledAttributes(attrs,
					R.styleable.EmailAutoCompleteTextView, defStyle, 0);
			clearButtonEnabled = attributes.getBoolean(0, true);
			clearResId = attributes.getResourceId(1, DEFAULT_CLEAR_RES_ID);
			attributes.recycle();
		}
		initClearButton();
		String[] arrayString = getResources().getStringArray(R.array.email);
		ArrayAdapter<String> adapter = new EmailAdapter(context,
				R.layout.login_auto_complete_item, arrayString);
		setAdapter(adapter);
		setClearVisible(false);
		setSelectAllOnFocus(true);
		setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				| InputType.TYPE_CLASS_TEXT);
		super.setOnFocusChangeListener(this);
		super.setOnTouchListener(this);
		addTextChangedListener(new ClearVisibilityWatcher(this));
	}

	/**
	 * On gaining focus, non-empty text runs filtering again so suggestions reappear. On losing
	 * focus, the text is checked against the email pattern. The outside focus listener is called
	 * between the clear-button update and these steps.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		LoginEmailAutoCompleteTextView autoCompleteTextView = (LoginEmailAutoCompleteTextView) v;
		if (clearButtonEnabled) {
			autoCompleteTextView.setClearVisible(hasFocus
					&& !TextUtils.isEmpty(autoCompleteTextView.getText()
							.toString()));
		}
		if (focusListener != null) {
			focusListener.onFocusChange(v, hasFocus);
		}
		if (hasFocus) {
			String content = getText().toString();
			if(!"".equals(content)){
				performFiltering(content, 0);
			}
		} else {
			String content = ((LoginEmailAutoCompleteTextView) v).getText()
					.toString();
			if (content == null
					|| !content
							.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
				setAnimation(createShakeAnimation(2));
				setHint("邮件地址格式不正确");
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch counts as on the clear button when its x is within the icon's intrinsic width
		// left of the right padding. Example: width 600, paddingRight 20 and icon width 40 give x
		// > 540. Every such event is consumed by returning true, but only ACTION_UP fires the
		// clear listener.
		final boolean tappedX = hasClearDrawable()
				&& (event.getX() > (getWidth() - getPaddingRight() - clearDrawable
						.getIntrinsicWidth()));
		if (tappedX) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (clearButtonEnabled) {
					if (clearListener != null) {
						clearListener.onClearClick();
					}
				}
			}
			return true;
		}
		// Touches elsewhere return the outside listener's result, or false so the field handles
		// them normally.
		return touchListener != null && touchListener.onTouch(v, event);
	}

	/**
	 * The default clear action installed by initClearButton empties the text, and the text watcher
	 * then hides the button.
	 */
	public static final class ClearOnClickListener implements
			OnClearClickListener {

		private final LoginEmailAutoCompleteTextView view;

		public ClearOnClickListener(LoginEmailAutoCompleteTextView view) {
			this.view = view;
		}

		@Override
		public void onClearClick() {
			view.setText("");
		}
	}

	public interface OnClearClickListener {
		void onClearClick();
	}

	private class EmailAdapter extends ArrayAdapter<String> {

		public EmailAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i(logTag, "in GetView");
			// The row layout is inflated only when there is no recycled view to reuse.
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.login_auto_complete_item, null);
			TextView autoCompleteTextView = (TextView) convertView
					.findViewById(R.id.tv);
			// Each row is the field's current text up to any '@', followed by the item. For
			// example, while 'bob@ma' is typed, each row reads 'bob' plus its item.
			String content = LoginEmailAutoCompleteTextView.this.getText()
					.toString();
			int indexOf = content.indexOf("@");
			if (indexOf != -1) {
				content = content.substring(0, indexOf);
			}
			autoCompleteTextView.setText(content + getItem(position));
			Log.i(logTag, autoCompleteTextView.getText().toString());
			return convertView;
		}
	}

	/**
	 * Slides 10 pixels right and back, and the CycleInterpolator repeats this shakeCount times
	 * within 500 ms.
	 */
	public static Animation createShakeAnimation(int shakeCount) {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 10,
				0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(shakeCount));
		translateAnimation.setDuration(500L);
		return translateAnimation;
	}

	/**
	 * Runs the same check as onFocusChange on every text change, so the clear button shows only
	 * while the field is focused and not empty.
	 */
	public static final class ClearVisibilityWatcher implements TextWatcher {
		private final LoginEmailAutoCompleteTextView editText;

		public ClearVisibilityWatcher(LoginEmailAutoCompleteTextView editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (editText.isClearButtonEnabled()) {
				editText.setClearVisible(editText.hasFocus()
						&& !TextUtils.isEmpty(editText.getText().toString()));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	protected void replaceText(CharSequence text) {
		Log.i(logTag + " replaceText", text.toString());
		String content = getText().toString();
		int indexOf = content.indexOf("@");
		String prefix = content;
		if (indexOf != -1) {
			prefix = content.substring(0, indexOf);
		}
		super.replaceText(prefix + text);
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		Log.i(logTag + " performFiltering", text.toString() + "   " + keyCode);
		String content = text.toString();
		int indexOf = content.indexOf("@");
		if (indexOf == -1) {
			if(content.matches("^[a-zA-Z0-9_]+$")){
				super.performFiltering("@", keyCode);
			} else {
				dismissDropDown();
			}
		} else {
			super.performFiltering(content.substring(indexOf), keyCode);
		}
	}
}
