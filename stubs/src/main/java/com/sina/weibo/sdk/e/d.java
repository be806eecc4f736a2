// Stand-in for the Sina Weibo SDK's logout API (short name e.d): Weibo is not here, so the request fails.
package com.sina.weibo.sdk.e;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.net.c;

public class d {

    public d(a_2 token) {
    }

    /** Revokes the token at Weibo: the listener hears, on the main thread, that it failed. */
    public void a(final c listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new com.sina.weibo.sdk.d.c("Weibo is not available: nothing was revoked"));
            }
        });
    }
}
