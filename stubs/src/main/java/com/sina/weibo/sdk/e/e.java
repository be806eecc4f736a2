// Stand-in for the Sina Weibo SDK's statuses API (short name e.e): Weibo is not here, so nothing is posted.
package com.sina.weibo.sdk.e;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.net.c;

public class e {

    public e(a_2 token) {
    }

    /** Posts a status with a picture: the listener hears, on the main thread, that it failed. */
    public void a(String status, Bitmap picture, String latitude, String longitude, final c listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new com.sina.weibo.sdk.d.c("Weibo is not available: nothing was posted"));
            }
        });
    }
}
