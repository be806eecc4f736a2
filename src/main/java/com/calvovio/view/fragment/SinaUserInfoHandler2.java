/*
 * Handler that turns a Weibo user JSON message into a server login with type "sina". It is bound
 * to the looper of the thread that constructs it. Only messages with what equal to 0 are handled,
 * and a body that fails to parse is logged and dropped. It passes idstr as uid, name as nickname,
 * profile_image_url as head URL, gender through User.genderFromCode, and description as location.
 */
package com.calvovio.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.calvovio.model.User;

import org.json.JSONException;
import org.json.JSONObject;

class SinaUserInfoHandler2 extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // msg.obj is turned into a string, so the message may carry any object whose string
            // form is the JSON.
            String jsonStr = msg.obj.toString();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String name = jsonObject.optString("name");
                String uid = jsonObject.optString("idstr");
                String headUrl = jsonObject.optString("profile_image_url");
                String location = jsonObject.optString("description");
                String gender = User.genderFromCode(jsonObject
                        .optString("gender"));
                fragment.thirdPartyLogin(uid, headUrl, name, gender, "sina",
                        location);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    SinaUserInfoHandler2(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final LoginFragment fragment;

}
