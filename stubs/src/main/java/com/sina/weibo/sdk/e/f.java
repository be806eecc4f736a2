// Stand-in for the Sina Weibo SDK's users API (short name e.f): Weibo is not here, so no user is read.
package com.sina.weibo.sdk.e;

import com.sina.weibo.sdk.a.a_2;

public class f {

    public f(a_2 token) {
    }

    /** Reads a user's profile as JSON; Weibo is not here, so it throws. */
    public String a(long uid) {
        throw new com.sina.weibo.sdk.d.c("Weibo is not available: no user " + uid);
    }
}
