/*
 * Receives the QQ profile requested after authorization and takes the avatar URL, nickname and
 * gender from it. Gender is converted with User.genderFromChinese, and the values go with the
 * saved openId to the fragment's third-party login as platform "qq". Errors and cancels are
 * ignored.
 */
package com.calvovio.view.fragment;

import com.calvovio.model.User;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 获取QQ用户信息的回调类
 * 
 */
class QqUserInfoListener implements IUiListener {

	final UserLoginFragment fragment;
	final String openId;

	QqUserInfoListener(UserLoginFragment fragment, String openId) {
		this.fragment = fragment;
		this.openId = openId;
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onComplete(Object json) {
		JSONObject jsonObj = (JSONObject) json;
		String figureurl = jsonObj.optString("figureurl_qq_2");
		String nickName = jsonObj.optString("nickname");
		String gender = jsonObj.optString("gender");
		gender = User.genderFromChinese(gender);
		fragment.loginWithThirdParty(openId, figureurl, nickName,
				gender, "qq", null);
	}

	@Override
	public void onCancel() {
	}

}
