package com.calvovio.view.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

/**
 * A text field of comma-separated tokens, each completed from the adapter's suggestions: typing a
 * comma completes the current token. The text starts with a fixed prefix (empty unless set) that
 * the user cannot edit. The prefix is kept across a saved instance state.
 */
public class TokenCompleteTextView extends MultiAutoCompleteTextView {

	String prefix = "";

	public TokenCompleteTextView(Context context) {
		this(context, null);
	}

	public TokenCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTokenizer(new CommaTokenizer());
		setFilters(new InputFilter[] {new TokenCompletionFilter(this)});
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.prefix = prefix;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		prefix = saved.prefix;
	}

	/**
	 * The field's saved state: the text view's own, and the prefix.
	 */
	public static class SavedState extends View.BaseSavedState {

		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		String prefix;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel source) {
			super(source);
			prefix = source.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(prefix);
		}
	}
}
