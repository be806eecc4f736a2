/*
 * Handles the password login button by trimming both text fields and starting a password login
 * only when neither is empty. Otherwise it shows a short toast and sends nothing.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.Toast;

class LoginButtonListener implements View.OnClickListener {

	final UserLoginFragment fragment;

	LoginButtonListener(UserLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final String username = fragment.userNameInput.getText().toString().trim();
		final String passwd = fragment.passwordInput.getText().toString().trim();
		// Input made only of spaces trims to an empty string, so it counts as missing.
		if (!username.equals("") && !passwd.equals("")) {
			fragment.loginWithPassword(username, passwd);
		} else {
			Toast.makeText(fragment.getActivity(), "登录信息不完善！", Toast.LENGTH_SHORT).show();
		}
	}

}
