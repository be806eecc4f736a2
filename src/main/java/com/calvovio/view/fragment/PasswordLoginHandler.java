/*
 * Handles the response to the username and password login request. The library calls
 * parseResponse, which turns the raw JSON into a User through User.parseLogin. The generic
 * onSuccess and onFailure overrides cast that object to User and forward it to the typed overloads
 * below. On success, with the fragment still attached and a user parsed, the user goes to the
 * fragment and the encrypted password is saved in preferences. On failure the JSON code is read,
 * and only code 20003 shows a toast.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.calvovio.model.User;
import com.calvovio.util.DesCipher;
import com.hike.libary.config.PreferenceHelper;
import com.hike.libary.http.ResponseHandler;

class PasswordLoginHandler extends ResponseHandler {

	final UserLoginFragment fragment;
	final String password;
	
	/**
	 * password is the plain text the user typed, and it is used only after a successful login to
	 * be encrypted and saved.
	 */
	PasswordLoginHandler(UserLoginFragment fragment, String password) {
		this.fragment = fragment;
		this.password = password;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, Object response) {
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
		try {
			// A fragment that is no longer attached to an activity gets no toast.
			if (fragment.getActivity() != null) {
				JSONObject jsonObj = new JSONObject(rawJsonData);
				int code = jsonObj.getInt("code");
				if (code == 20003) {
					Toast.makeText(fragment.getActivity(),
							"", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, User user) {
		// A null user or a detached fragment turns success into a no-op, so no password is stored.
		if (fragment.getActivity() != null && user != null) {
			fragment.handleLoginResult(user);

			// 将账号保存在本地
			PreferenceHelper.getInstance().putString(fragment.getActivity(), "password", DesCipher.encrypt(password));
		}
	}

	protected User parseUser(String rawJsonData)
			throws Throwable {
		return User.parseLogin(rawJsonData);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
