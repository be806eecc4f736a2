// Stand-in for the Sina Weibo SDK's auth settings (short name a.b): app key, redirect URL and scope of a sign-in.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {

    final String appKey;
    final String redirectUrl;
    final String scope;

    public b(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
