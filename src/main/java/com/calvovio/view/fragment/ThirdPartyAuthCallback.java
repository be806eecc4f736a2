/*
 * Passes the activity's login result on to the fragment. Success goes to handleLoginResult, and
 * failure goes to handleLoginError with the platform given at construction. Cancel hides the
 * progress bar.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.activity.AbstractActivity;
import com.calvovio.model.User;
import com.calvovio.error.CodedException;

class ThirdPartyAuthCallback implements AbstractActivity.LoginListener {

	final UserLoginFragment fragment;
	final String platform;
	
	ThirdPartyAuthCallback(UserLoginFragment fragment, String platform) {
		this.fragment = fragment;
		this.platform = platform;
	}
	
	@Override
	public void onSuccess(User user) {
		fragment.handleLoginResult(user);
	}

	@Override
	public void onFailure(CodedException error) {
		fragment.handleLoginError(error, platform);
	}

	@Override
	public void onCancel() {
		fragment.progressBar.setVisibility(View.GONE);
	}

}
