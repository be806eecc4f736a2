/*
 * Dialog-style search screen. a() applies a translucent theme with no title bar, and findViews
 * sets up an AutoCompleteTextView as a single-line search field. bindListeners then attaches the
 * text watcher, the touch listener and the click listeners defined alongside it. A non-blank query
 * sent through SearchClickListener reaches search(), which wraps the text in a Label and opens
 * UserListFragment in the main activity's root container. SearchClickListener and
 * SearchHintClickListener both call hideKeyboard, which needs searchInput to have been found by
 * findViews.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Label;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

public class SearchInputFragment extends BaseStatFragment {
	/**
	 * Tag under which show adds this fragment to the FragmentManager.
	 */
	private static final String TAG = SearchInputFragment.class.getSimpleName();
	AutoCompleteTextView searchInput;
	ImageView searchButton;
	TextView hintText;
	private TextWatcher textWatcher = new ClearButtonWatcher(this);
	private View.OnTouchListener touchListener = new DrawableTouchListener(this);
	Drawable clearIcon;

	@Override
	public AbstractFragmentActivity getBaseActivity() {
		return getMainActivity();
	}

	public interface OnSearchListener {

		void onSearch(String key, boolean flag);

		void onClose();
	}

	@Override
	public void a(Bundle savedInstanceState) {
		// The style is set before super.a runs, so it is already in place for the superclass work.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
		super.a(savedInstanceState);
	}

	/**
	 * Creates a new fragment on every call and shows it through the activity's support
	 * FragmentManager under TAG.
	 */
	public static void show(FragmentActivity activity) {
		FragmentManager manager = activity.getSupportFragmentManager();
        SearchInputFragment fragment = new SearchInputFragment();
		fragment.show(manager, TAG);
	}

	@Override
	public void I() {
		super.I();
	}

	@Override
	public void findViews(View view) {
		searchInput = (AutoCompleteTextView) view.findViewById(R.id.textView2);
		searchInput.setCursorVisible(true);
		searchButton = (ImageView) view.findViewById(R.id.search_iv);
		// IME_ACTION_SEARCH combined with the single-line setting gives the keyboard a search
		// action key instead of a newline key.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setInputType(1);
		searchInput.setSingleLine(true);
		hintText = (TextView) view.findViewById(R.id.textView1);
		searchInput.post(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	public void bindListeners() {
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnTouchListener(touchListener);
		searchInput.setOnItemClickListener(new SearchItemClickListener(this));
		hintText.setOnClickListener(new SearchHintClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void initData() {

	}

	@Override
	public HttpApi getApi() {
		return null;
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_search_input, container, false);
	}

	@Override
	public void J() {
		super.J();
	}

	@Override
	protected void onPrepare(View view) {

	}

	@Override
	public String getTitleText() {
		return "splash";
	}

	/**
	 * Builds a Label with name set to key and type -1, and passes it under "key" together with key
	 * as "title_name". It then opens UserListFragment through showFragment with four animation
	 * resources.
	 */
	void search(String key, boolean flag) {
		if(TextUtils.isEmpty(key))
		{
			Toast.makeText(getMainActivity(), "关键字不能为空", Toast.LENGTH_SHORT).show();
		}
		Fragment fragment = new UserListFragment();
		Bundle bundle = new Bundle();
		Label label = new Label();
		label.name = key;
		label.type = -1;
		bundle.putSerializable("key", label);
		bundle.putString("title_name", key);
		fragment.setArguments(bundle);
		getMainActivity().showFragment(fragment, R.id.main_root, R.anim.push_left_in,
				R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}

	/**
	 * Uses searchInput's window token, so it must run after findViews, and getActivity must return
	 * an activity.
	 */
	final void hideKeyboard() {
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				searchInput.getWindowToken(), 0);
	}
	
	}
