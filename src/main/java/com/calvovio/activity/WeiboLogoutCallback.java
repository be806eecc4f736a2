/*
 * Clears the stored Weibo token only when the JSON field result equals "true", ignoring case. Any
 * other value leaves the store as it is. Malformed JSON or a missing result key is caught and
 * printed, and the error overload does nothing.
 */
package com.calvovio.activity;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboLogoutCallback implements com.sina.weibo.sdk.net.c {

    final MainActivity activity;
    WeiboLogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.sina.weibo.sdk.d.c e) {
    }

    @Override
    public void a(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String value = obj.getString("result");

            if ("true".equalsIgnoreCase(value)) {
                WeiboTokenStore.clear(activity.context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
