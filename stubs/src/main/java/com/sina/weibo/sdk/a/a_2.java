// Stand-in for the Sina Weibo SDK's access token (short name a_2): uid, token and expiry time.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {

    private String uid = "";
    private String token = "";
    private long expiresTime;

    /** Reads a token from a sign-in result: uid, access_token and expires_in (seconds from now). */
    public static a_2 a(Bundle values) {
        a_2 parsed = new a_2();
        parsed.b(values.getString("uid", ""));
        parsed.c(values.getString("access_token", ""));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                parsed.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            } catch (NumberFormatException e) {
                parsed.a(0L);
            }
        }
        return parsed;
    }

    /** Whether the token is present and not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    /** The user id. */
    public String c() {
        return uid;
    }

    /** The access token. */
    public String d() {
        return token;
    }

    /** When the token expires, in milliseconds since the epoch. */
    public long f() {
        return expiresTime;
    }

    public void b(String uid) {
        this.uid = uid;
    }

    public void c(String token) {
        this.token = token;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
