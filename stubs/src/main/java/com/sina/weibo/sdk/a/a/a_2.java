// Stand-in for the Sina Weibo SDK's sign-in handler (short name a.a.a_2): Weibo is not here, so every sign-in is cancelled.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.c;

public class a_2 {

    public a_2(Activity activity, b authInfo) {
    }

    /** Starts a sign-in: the listener hears, on the main thread, that it was cancelled. */
    public void a(final c listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }

    /** An activity result of the sign-in; as none was started, there is none to take. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
