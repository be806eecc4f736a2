/*
 * Handles the response to the third-party login POST. parseResponse turns the raw JSON into a User
 * through User.parseLogin, and the generic callbacks cast to User and forward it to the typed
 * overloads. Success passes the user to the fragment while it is attached, failure does nothing,
 * and onFinish hides the progress bar.
 */
package com.calvovio.view.fragment;

import android.view.View;

import org.apache.http.Header;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class ThirdPartyLoginHandler extends ResponseHandler {

	final UserLoginFragment fragment;
	
	ThirdPartyLoginHandler(UserLoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse,
			Object response) {
		onSuccess(statusCode, headers, rawJsonResponse, (User) response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String rawJsonData, Object errorResponse) {
		onFailure(statusCode, headers, throwable, rawJsonData, (User) errorResponse);
	}

	@Override
	protected Object parseResponse(String rawJsonData)
			throws Throwable {
		return parseUser(rawJsonData);
	}

	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String rawJsonData, User errorResponse) {

	}

	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, User user) {
		// Only attachment is checked here before the user is handed over.
		if (fragment.getActivity() != null) {
			fragment.handleLoginResult(user);
		}
	}

	protected User parseUser(String rawJsonData)
			throws Throwable {
		return User.parseLogin(rawJsonData);
	}

	@Override
	public void onFinish() {
		// Hides the progress bar that loginWithThirdParty made visible before posting.
		fragment.progressBar.setVisibility(View.GONE);
		super.onFinish();
	}

}
