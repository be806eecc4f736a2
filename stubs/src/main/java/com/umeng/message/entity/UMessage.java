// Stand-in for umeng push's UMessage: one push message parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    /** The message's custom content (body.custom), a JSON document of the app's own. */
    public String r;

    public UMessage(JSONObject json) throws JSONException {
        r = json.getJSONObject("body").optString("custom", null);
    }
}
