/*
 * Concrete QQ authorization listener: once the base listener passes on the JSON result, it takes
 * the openid from the fragment and then requests the QQ user profile with it.
 */
package com.calvovio.view.fragment;

import org.json.JSONObject;

class QqAuthAdapter extends UserLoginFragment.QqAuthListener {

	final UserLoginFragment fragment;
	
	QqAuthAdapter(UserLoginFragment fragment) {
		// QqAuthListener is an inner class, so the enclosing fragment must be given as its outer
		// instance.
		fragment.super();
		this.fragment = fragment;
	}
	
	@Override
	protected void onJsonComplete(JSONObject response) {
		String opening = fragment.parseQqAuthResult(response); // 解析一下openId
		fragment.fetchQqUserInfo(opening); // 获取用户信息
	}

}
