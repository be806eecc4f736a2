/*
 * Screen for editing one profile field: nickname, gender or signature, chosen by the "type"
 * argument. setupTitle reads the User and the type from the arguments and shows only the matching
 * section. The save listener calls the matching update method, which puts the user's token in a
 * header and posts the value. A per-field callback then writes the accepted value into userInfo
 * and reports it to the change listener. setupTitle and setListeners use views that initViews
 * looks up, so initViews has to run before them.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;

public class EditProfileFragment extends BaseImageFragment {

	/**
	 * Each update callback writes the new value into userInfo, reports it and goes back only when
	 * this listener is non-null.
	 */
	OnProfileChangedListener changeListener;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	public OnProfileChangedListener getChangeListener() {
		return changeListener;
	}

	public void setOnProfileChangedListener(OnProfileChangedListener l) {
		this.changeListener = l;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public HttpApi getApi() {
		return getMainActivity().getHttpApi();
	}

	/**
	 * getActivity returns null once the fragment is detached; the callbacks check this before
	 * touching any UI.
	 */
	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.commit_change_info_view, container, false);
	}

	/**
	 * Profile being edited, taken from the arguments under USER_INFO_KEY; callbacks write accepted
	 * values back into it.
	 */
	User userInfo;
	public static final String USER_INFO_KEY = "AKEY";
	/**
	 * 1 is nickname, 2 is gender, 3 is signature; any other value matches no branch here or in the
	 * save listener, so saving does nothing.
	 */
	int editType = 0;

	@Override
	public void setupTitle() {
		// Requires arguments holding a User under USER_INFO_KEY and an int under "type".
		Bundle args = getArguments();
		userInfo = (User) args.get(USER_INFO_KEY);
		editType = args.getInt("type");
		// Only the section for editType is made visible; types 2 and 3 also hide the nickname
		// section.
		if (editType == 1) {
			titleText.setText("昵称");
			nicknameLayout.setVisibility(View.VISIBLE);
		} else if (editType == 2) {
			titleText.setText("性别");
			sexLayout.setVisibility(View.VISIBLE);
			nicknameLayout.setVisibility(View.GONE);
		} else if (editType == 3) {
			titleText.setText("个性签名");
			signatureLayout.setVisibility(View.VISIBLE);
			nicknameLayout.setVisibility(View.GONE);
		}
		// Every input is prefilled from userInfo whatever editType is; an empty stored signature
		// leaves the field as the layout defines it.
		nicknameEdit.setText(userInfo.nickname);
		if (!userInfo.content.equals("")) {
			signatureEdit.setText(userInfo.content);
		}
		// Any stored sex other than "male" shows the female mark, so selectedGender will then
		// report "female".
		if (userInfo.sex.equals("male")) {
			maleIcon.setVisibility(View.VISIBLE);
		} else if (userInfo.sex.equals("female")) {
			femaleIcon.setVisibility(View.VISIBLE);
		} else {
			femaleIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPrepare(View container) {

	}

	private TextView titleText;

	@Override
	public void setListeners() {
		backButton.setOnClickListener(new ProfileBackClickListener(this));
		saveButton.setOnClickListener(new ProfileSaveClickListener(this));
		// This touch listener and text watcher work together: the watcher shows clearIcon when
		// there is text, and the touch listener clears the text when a tap lands over that icon.
		nicknameEdit.setOnTouchListener(clearTouchListener);
		nicknameEdit.addTextChangedListener(nicknameWatcher);
		maleLayout.setOnClickListener(new MaleSelectClickListener(this));
		femaleLayout.setOnClickListener(new FemaleSelectClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private View.OnTouchListener clearTouchListener = new ClearTextTouchListener(
			this);
	ImageView femaleIcon;
	ImageView maleIcon;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private TextWatcher nicknameWatcher = new NicknameTextWatcher(this);

	/**
	 * Blank input, after trimming, only shows a toast and returns before the dialog is shown.
	 * Otherwise the nickname is posted, and NicknameUpdateCallback applies the result and
	 * dismisses the dialog.
	 */
	void updateNickname(ProgressDialog dialog) {
		getMainActivity().getHttpApi().addHeader("token", userInfo.token);
		RequestParams params = new RequestParams();
		String nickname = nicknameEdit.getText().toString().trim();
		if (nickname == null || nickname.equals("")) {
			Toast.makeText(context, "请输入您的新昵称！", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.show();
		params.put("nickname", nickname);
		getMainActivity().getHttpApi().post(getMainActivity(),
				ApiUrls.getUpdateNicknameUrl(), params,
				new NicknameUpdateCallback(this, nickname, dialog));
	}

	/**
	 * Same flow as updateNickname, with the trimmed signature sent as "content" and
	 * SignatureUpdateCallback handling the reply.
	 */
	void updateSignature(ProgressDialog dialog) {
		getMainActivity().getHttpApi().addHeader("token", userInfo.token);
		RequestParams params = new RequestParams();
		String signature = signatureEdit.getText().toString().trim();
		if (signature == null || signature.equals("")) {
			Toast.makeText(context, "请输入您的个性签名！", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.show();
		params.put("content", signature);
		getMainActivity().getHttpApi().post(getMainActivity(),
				ApiUrls.getUpdateSignatureUrl(), params,
				new SignatureUpdateCallback(this, signature, dialog));
	}

	/**
	 * No validation here: the dialog shows first, and the gender read from the check icons is sent
	 * as "sex" to GenderUpdateCallback.
	 */
	void updateGender(ProgressDialog dialog) {
		dialog.show();
		getMainActivity().getHttpApi().addHeader("token", userInfo.token);
		final String gender = selectedGender();
		RequestParams params = new RequestParams();
		params.put("sex", gender);
		getMainActivity().getHttpApi().post(getMainActivity(),
				ApiUrls.getUpdateSexUrl(), params,
				new GenderUpdateCallback(this, gender, dialog));

	}

	/**
	 * Male wins if both icons are visible; null is returned if neither is.
	 */
	private String selectedGender() {
		String gender = null;
		if (maleIcon.getVisibility() == View.VISIBLE) {
			gender = "male";
		} else if (femaleIcon.getVisibility() == View.VISIBLE) {
			gender = "female";
		}
		return gender;
	}

	/**
	 * Looks up every view that setupTitle, setListeners and the update methods dereference.
	 */
	@Override
	public void initViews(View container) {
		backButton = (ImageButton) container.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.fms_title_back);
		saveButton = (TextView) container.findViewById(R.id.title_right);
		saveButton.setText("提交");
		titleText = (TextView) container.findViewById(R.id.title_txt);

		nicknameLayout = (LinearLayout) container
				.findViewById(R.id.nickname_layout);
		sexLayout = (LinearLayout) container.findViewById(R.id.sex_layout);
		signatureLayout = (LinearLayout) container
				.findViewById(R.id.signature_layout);

		nicknameEdit = (AutoCompleteTextView) container
				.findViewById(R.id.nickname_et);
		nicknameEdit.setCursorVisible(true);
		signatureEdit = (EditText) container.findViewById(R.id.signature_et);
		maleIcon = (ImageView) container.findViewById(R.id.male_iv);
		femaleIcon = (ImageView) container.findViewById(R.id.female_iv);
		maleLayout = (RelativeLayout) container.findViewById(R.id.male_layout);
		femaleLayout = (RelativeLayout) container
				.findViewById(R.id.female_layout);
		// Drawable that NicknameTextWatcher places on the right of the nickname field.
		clearIcon = getResources().getDrawable(R.drawable.change_cancel);
	}

	Drawable clearIcon;
	private ImageButton backButton;
	private TextView saveButton;
	private LinearLayout nicknameLayout;
	private LinearLayout sexLayout;
	private LinearLayout signatureLayout;
	AutoCompleteTextView nicknameEdit;
	private EditText signatureEdit;

	public void onPageIndexChanged(int position) {

	}

	@Override
	public void onDestroyView() {

	}

	/**
	 * Receives display text: the new nickname or signature itself, or a Chinese label for the
	 * chosen gender.
	 */
	public interface OnProfileChangedListener {
		void onProfileChanged(String value);
	}

	/**
	 * Each save builds a fresh dialog. setCancelable(false) keeps the back key from cancelling it,
	 * which leaves dismissal to the request callbacks.
	 */
	final ProgressDialog createProgressDialog() {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("提交中");
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	/**
	 * Uses the window token of the activity's currently focused view, so some view must hold focus
	 * when this is called.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getMainActivity().getCurrentFocus()
				.getWindowToken(), 0);

	}

}
