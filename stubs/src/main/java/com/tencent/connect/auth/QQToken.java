// Stand-in for the QQ SDK's QQToken: app id, open id, access token and expiry of a QQ session.
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresTime;

    public QQToken(String appId) {
        this.appId = appId;
    }

    /** Sets the token and its lifetime in seconds from now. */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** Whether token and open id are set and the token has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expiresTime;
    }

    /** Forgets the session. */
    public void clear() {
        openId = null;
        accessToken = null;
        expiresTime = 0L;
    }
}
