/*
 * Routes clicks by view id from the title-left icon, the QQ and Weibo rows and the register text
 * to the matching fragment action. Clicks on any other id do nothing.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;

class LoginClickListener implements View.OnClickListener {

	final UserLoginFragment fragment;

	LoginClickListener(UserLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			fragment.a();
			break;

		case R.id.qq_layout:
			fragment.startQqLogin();
			break;

		case R.id.weibo_layout:
			fragment.startSinaLogin();
			break;

		case R.id.register_text:
			// The callback gets this listener so it can reach the fragment once registration
			// finishes.
			RegisterFragment.show4(fragment.getActivity(), new RegisterCallback(this));
			break;

		default:
			break;
		}
	}

}
