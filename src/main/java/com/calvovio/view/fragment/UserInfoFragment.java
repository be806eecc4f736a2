/*
 * Shows a personal-info form with name, phone, address and postcode fields under a title bar whose
 * right button is hidden and whose left button shows a back icon. One shared click listener serves
 * the back and finish buttons. The views are found in initViews, which must run before bindData
 * and bindListeners because both use those fields.
 */
package com.calvovio.view.fragment;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

public class UserInfoFragment extends BaseImageFragment {
	
	private TextView titleText;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private EditText postcodeEdit;
	private Button finishButton;
	
	private final View.OnClickListener clickListener = new UserInfoClickListener(this);

	@Override
	public AbstractFragmentActivity getBaseActivity() {
		return getMainActivity();
	}

	@Override
	public HttpApi getApi() {
		return getMainActivity().cascadePath();
	}

	public MainActivity getMainActivity() {
		// The cast throws if q() returns something other than a MainActivity.
		return (MainActivity) q();
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// Inflates fg_user_info unattached to the container, using the layoutInflater field.
		return layoutInflater.inflate(R.layout.fg_user_info, container, false);
	}

	@Override
	public void initViews(View layout) {
		rightButton = (ImageButton) layout.findViewById(R.id.title_right);
		leftButton = (ImageButton) layout.findViewById(R.id.title_left);
		titleText = (TextView) layout.findViewById(R.id.title_txt);
		rightButton.setVisibility(View.GONE);
		leftButton.setImageResource(R.drawable.top_back_iv);
		
		nameEdit = (EditText) layout.findViewById(R.id.person_name);
		phoneEdit = (EditText) layout.findViewById(R.id.person_phone);
		addressEdit = (EditText) layout.findViewById(R.id.person_address);
		postcodeEdit = (EditText) layout.findViewById(R.id.person_postcode);
		finishButton = (Button) layout.findViewById(R.id.finish_person_info_btn);
	}

	@Override
	public void bindData() {
		// Only the title is set; the edit fields start with whatever the layout gives them.
		titleText.setText(R.string.more);
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(clickListener);
		finishButton.setOnClickListener(clickListener);
	}
	
	
	@Override
	public void onRefresh() {
		
	}

	
	public void onScrollChanged(int scrollY) {
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves every key event unconsumed.
		return false;
	}

	@Override
	protected void onViewCreated(View view) {
		
	}

}
