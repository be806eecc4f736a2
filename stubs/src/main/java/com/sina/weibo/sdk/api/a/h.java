// Stand-in for the Sina Weibo SDK's share API (short name api.a.h): the Weibo app is not installed, so nothing is shared.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public class h {

    h() {
    }

    /** Whether the Weibo app is installed: it is not. */
    public boolean a() {
        return false;
    }

    /** Registers the app with the Weibo app; there is none to register with. */
    public boolean d() {
        return false;
    }

    /** Checks that the Weibo app can take shares; it is not installed, so this throws. */
    public boolean a(boolean offerDownload) {
        throw new com.sina.weibo.sdk.d.e("The Weibo app is not installed");
    }

    /** Whether the Weibo app supports the share API: none is installed. */
    public boolean b() {
        return false;
    }

    /** Sends a share to the Weibo app; none is installed, so nothing is sent. */
    public boolean a(n request) {
        return false;
    }

    /** Hands a Weibo app's answer in intent to handler; no Weibo app ever answers, so there is none. */
    public boolean a(Intent intent, g.b handler) {
        return false;
    }
}
