/*
 * QQ authorization listener that applies the returned token with parseQqToken and then requests
 * the user's profile for the openid it returns.
 */
package com.calvovio.view.fragment;

import org.json.JSONObject;

class QqAuthListener extends LoginFragment.BaseQqAuthListener {

    @Override
    protected void handleJson(JSONObject values) {
        String uid = fragment.parseQqToken(values);
        fragment.fetchQqUserInfo(uid);
    }

    QqAuthListener(LoginFragment fragment) {
        // The base is an inner class of LoginFragment, so it must be bound to this fragment
        // instance.
        fragment.super();
        this.fragment = fragment;
    }

    final LoginFragment fragment;

}
