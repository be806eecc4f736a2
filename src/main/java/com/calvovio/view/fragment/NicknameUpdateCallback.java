/*
 * Handles the server reply to a nickname change. parseResponse builds an ApiResult from the raw
 * JSON, and the untyped hooks cast it and delegate. On code 20000 a toast is shown and, when a
 * change listener exists, the nickname is stored in userInfo, reported and the screen goes back.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.model.ApiResult;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class NicknameUpdateCallback extends ResponseHandler {
	final String nickname;
	final EditProfileFragment f;
	final ProgressDialog dialog;

	NicknameUpdateCallback(EditProfileFragment f, String nickname,
			ProgressDialog dialog) {
		super();
		this.nickname = nickname;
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
		// When the fragment is detached, the toast, the update and the dialog dismissal are all
		// skipped.
		if (f.getMainActivity() == null) {
			return;
		}
		if (o.code == 20000) {
			Toast.makeText(f.context, "昵称修改成功！", Toast.LENGTH_SHORT).show();
			// Without a listener the toast still shows, but userInfo keeps the old nickname and
			// the screen stays open.
			if (f.changeListener != null) {
				f.userInfo.nickname = nickname;
				f.changeListener.onProfileChanged(nickname);
				f.getMainActivity().goBack();
			}
		} else if (o.code == 40317) {
			Toast.makeText(f.context, "T+帐号未开放！", Toast.LENGTH_SHORT).show();
		} else if (o.code == 40302) {
			Toast.makeText(f.context, "昵称重复啦，重新输入吧！", Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}

	public void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, ApiResult o) {
		// The parsed result is ignored here; only the dialog is dismissed, and only while the
		// fragment is attached.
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
