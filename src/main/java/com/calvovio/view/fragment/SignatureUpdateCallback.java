/*
 * Handles the server reply to a signature change. parseResponse builds an ApiResult, and the
 * untyped hooks cast it and delegate. On code 20000 a toast is shown and, when a change listener
 * exists, the signature is stored in userInfo as content, reported and the screen goes back.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.model.ApiResult;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class SignatureUpdateCallback extends ResponseHandler {
	final String signature;
	final EditProfileFragment f;
	final ProgressDialog dialog;

	SignatureUpdateCallback(EditProfileFragment f, String signature,
			ProgressDialog dialog) {
		super();
		this.signature = signature;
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
		// When the fragment is detached, the toast, the update and the dismissal are all skipped.
		if (f.getMainActivity() == null) {
			return;
		}
		if (o.code == 20000) {
			Toast.makeText(f.context, "个性签名修改成功！", Toast.LENGTH_SHORT).show();
			// Without a listener the toast still shows, but userInfo keeps the old content and the
			// screen stays open.
			if (f.changeListener != null) {
				f.userInfo.content = signature;
				f.changeListener.onProfileChanged(signature);
				f.getMainActivity().goBack();
			}
		} else if (o.code == 40308) {
			// Only this code gets an error toast; any other code just reaches the dismissal below.
			Toast.makeText(f.context, "修改失败，请重试！", Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}

	public void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, ApiResult o) {
		// The parsed result is unused; the dialog is dismissed only while the fragment is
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
