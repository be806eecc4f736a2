package com.calvovio.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.calvovio.R;
import com.calvovio.activity.MyShowApplication;
import com.calvovio.view.ui.emoticons.EmoticonsGridAdapter;

import java.util.ArrayList;

/**
 * A panel of the emotions that takes the soft keyboard's place under a text field: shown, it
 * closes the keyboard and stands at the keyboard's height; a tapped emotion's name is put into
 * the field at the cursor.
 */
public class SmileyPicker extends LinearLayout implements EmoticonsGridAdapter.EmoticonListener {

	private final GridView grid;
	private LinearLayout rootLayout;
	private EditText editText;
	private int keyboardHeight;

	public SmileyPicker(Context context) {
		this(context, null);
	}

	public SmileyPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		keyboardHeight = getResources().getDimensionPixelSize(R.dimen.keyboard_height);
	}

	/**
	 * @param rootLayout the screen's root, whose visible part tells the keyboard's height
	 * @param editText the field that the emotions go into
	 */
	public void init(Activity activity, LinearLayout rootLayout, EditText editText) {
		this.rootLayout = rootLayout;
		this.editText = editText;
		ArrayList<String> keys = new ArrayList<String>(MyShowApplication.getInstance().getEmotionBitmaps().keySet());
		grid.setAdapter(new EmoticonsGridAdapter(activity, keys, this));
	}

	/**
	 * Closes the keyboard and shows the panel in its place.
	 *
	 * @param hasNavigationBar whether the screen has a navigation bar, which the measured keyboard
	 *            height then includes
	 */
	public void show(Activity activity, boolean hasNavigationBar) {
		measureKeyboard(hasNavigationBar);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (editText != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.height = keyboardHeight;
			setLayoutParams(lp);
		}
		setVisibility(VISIBLE);
	}

	public void hide(Activity activity) {
		setVisibility(GONE);
	}

	/**
	 * While the keyboard is up, it covers the bottom of the root view; a cover of more than 100 px
	 * is taken as the keyboard's height.
	 */
	private void measureKeyboard(boolean hasNavigationBar) {
		if (rootLayout == null) {
			return;
		}
		Rect visible = new Rect();
		rootLayout.getWindowVisibleDisplayFrame(visible);
		int covered = rootLayout.getRootView().getHeight() - visible.bottom;
		if (hasNavigationBar) {
			Resources system = Resources.getSystem();
			int id = system.getIdentifier("navigation_bar_height", "dimen", "android");
			if (id != 0) {
				covered -= system.getDimensionPixelSize(id);
			}
		}
		if (covered > 100) {
			keyboardHeight = covered;
		}
	}

	@Override
	public void onEmoticonClick(String emoticon) {
		if (editText == null) {
			return;
		}
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editText.getText().replace(Math.min(start, end), Math.max(start, end), emoticon);
	}
}
