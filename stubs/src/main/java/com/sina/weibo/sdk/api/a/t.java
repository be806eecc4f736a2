// Stand-in for the Sina Weibo SDK's share API factory (short name api.a.t).
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class t {

    /** The share API for appKey. */
    public static h a(Context context, String appKey) {
        return new h();
    }
}
