/*
 * Receives the QQ profile and reads the figureurl_qq_2 avatar, the nickname and the gender, then
 * starts the server login. It passes the openid captured at construction, type "qq" and no
 * location. Errors and cancellation are ignored, so the flow stops quietly.
 */
package com.calvovio.view.fragment;

import com.calvovio.model.User;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUserInfoListener2 implements IUiListener {

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onComplete(Object values) {
        JSONObject json = (JSONObject) values;
        // optString gives an empty string for a missing key, so a partial profile still reaches
        // thirdPartyLogin.
        String figureurl = json.optString("figureurl_qq_2");
        String nickname = json.optString("nickname");
        String gender = json.optString("gender");
        System.out.println(json.toString());
        fragment.thirdPartyLogin(openId, figureurl, nickname,
                User.genderFromChinese(gender), "qq", null);
    }

    @Override
    public void onCancel() {
    }

    final String openId;

    QqUserInfoListener2(LoginFragment fragment, String openId) {
        super();
        this.fragment = fragment;
        this.openId = openId;
    }

    final LoginFragment fragment;

}
