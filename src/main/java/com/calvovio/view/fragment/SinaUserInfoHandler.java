/*
 * Receives the Weibo user JSON posted from the background thread in the Weibo auth listener. It
 * takes the name, id, avatar URL, description and gender, then starts the fragment's third-party
 * login as platform "sina".
 */
package com.calvovio.view.fragment;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.calvovio.model.User;

class SinaUserInfoHandler extends Handler {

	final UserLoginFragment fragment;
	
	SinaUserInfoHandler(UserLoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Only message code 0 is handled, which is the code the auth listener posts with.
		if (msg.what == 0) {
			String jsonResponse = msg.obj.toString();
			try {
				JSONObject userObj = new JSONObject(jsonResponse);
				String username = userObj.optString("name");
				String id = userObj.optString("idstr");
				String headurl = userObj.optString("profile_image_url");
				String description = userObj.optString("description");
				String gender = userObj.optString("gender");
				gender = User.genderFromCode(gender);
				fragment.loginWithThirdParty(id, headurl, username, gender, "sina", description);
			} catch (JSONException e) {
				// A malformed response is only logged, so no login request is sent.
				e.printStackTrace();
			}
		}
	}

}
