/*
 * Handles results the same way as WeiboShareCallback, but reaches the context and bitmap through
 * the WeiboAuthCallback that created it. A successful response therefore recycles that callback's
 * bitmap, while an error only shows a toast.
 */
package com.calvovio.activity;

import android.widget.Toast;

class WeiboShareResultCallback implements com.sina.weibo.sdk.net.c {

    final WeiboAuthCallback parent;

    WeiboShareResultCallback(WeiboAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.sina.weibo.sdk.d.c e) {
        Toast.makeText(parent.activity.context, "Auth exception : "
                + e.getMessage(), Toast.LENGTH_LONG).show();

    }

    @Override
    public void a(String response) {
        Toast.makeText(parent.activity.context, "发布成功", Toast.LENGTH_SHORT).show();
        parent.bitmap.recycle();
    }
}
