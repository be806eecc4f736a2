/*
 * On a response string, shows a success toast and recycles the given bitmap, so that bitmap must
 * not be drawn or reused afterwards. On an error, it shows the exception message and leaves the
 * bitmap untouched.
 */
package com.calvovio.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

class WeiboShareCallback implements com.sina.weibo.sdk.net.c {

    final AbstractActivity activity;
    final Bitmap bitmap;

    WeiboShareCallback(AbstractActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void a(com.sina.weibo.sdk.d.c e) {
        Toast.makeText(activity.context, "Auth exception : "
                + e.getMessage(), Toast.LENGTH_LONG).show();

    }

    @Override
    public void a(String response) {
        Toast.makeText(activity.context, "发布成功", Toast.LENGTH_SHORT).show();
        bitmap.recycle();
    }
}
