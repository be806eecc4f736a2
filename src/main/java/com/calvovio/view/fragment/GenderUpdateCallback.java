/*
 * Handles the server reply to a gender change. parseResponse turns the raw JSON into an ApiResult,
 * and the success and failure hooks cast it back from Object and forward it to typed handlers. On
 * code 20000 a toast is shown and, when a change listener exists, the gender is stored, its
 * Chinese label is reported and the screen goes back.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.model.ApiResult;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class GenderUpdateCallback extends ResponseHandler {
	final String gender;
	final EditProfileFragment f;
	final ProgressDialog dialog;

	GenderUpdateCallback(EditProfileFragment f, String gender,
			ProgressDialog dialog) {
		super();
		this.gender = gender;
		this.f = f;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString, Object data) {
		this.handleSuccess(statusCode, headers, responseString,
				(ApiResult) data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, Object data) {
		this.handleFailure(statusCode, headers, throwable, responseString,
				(ApiResult) data);
	}

	public void handleSuccess(int statusCode, Header[] headers,
			String responseString, ApiResult o) {
		// When the fragment is detached, everything is skipped, including dismissing the dialog.
		if (f.getMainActivity() == null) {
			return;
		}
		if (o.code == 20000) {
			Toast.makeText(f.context, "性别修改成功！", Toast.LENGTH_SHORT).show();
			// Without a listener the success toast still shows, but userInfo keeps the old sex and
			// the screen stays open.
			if (f.changeListener != null) {
				f.userInfo.sex = gender;
				if (gender.equals("male")) {
					f.changeListener.onProfileChanged("男");
				} else if (gender.equals("female")) {
					f.changeListener.onProfileChanged("女");
				}
				f.getMainActivity().goBack();
			}
		} else if (o.code == 40308) {
			// Only this code gets an error toast; any other code just dismisses the dialog below.
			Toast.makeText(f.context, "修改失败，请重试！", Toast.LENGTH_SHORT).show();
		}
		// Reached for every code while the fragment is attached.
		dialog.dismiss();
	}

	public void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, ApiResult o) {
		// The parsed result is ignored; the dialog is only dismissed while the fragment is
		// attached.
		if (f.getMainActivity() != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected Object parseResponse(String rawJsonData) throws Throwable {
		return parseApiResult(rawJsonData);
	}

	protected ApiResult parseApiResult(String rawJsonData) throws Throwable {
		return ApiResult.parse(rawJsonData);
	}
}
