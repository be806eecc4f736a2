/*
 * Reacts to the error, cancel or Bundle outcome delivered to it; errors and cancellation only show
 * a toast. On a Bundle, it builds a token into the activity's weiboClient. If that token's a()
 * check passes, it saves the token through WeiboTokenStore and posts the atlas content with
 * shareText and the bitmap. A WeiboShareResultCallback receives the post's result and recycles the
 * bitmap on success.
 */
package com.calvovio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvovio.model.Atlas2;

class WeiboAuthCallback implements com.sina.weibo.sdk.a.c {

    final AbstractActivity activity;
    final Atlas2 atlas;
    final String shareText;
    final Bitmap bitmap;

    WeiboAuthCallback(AbstractActivity activity, Atlas2 atlas, String shareText, Bitmap bitmap) {
        this.activity = activity;
        this.atlas = atlas;
        this.shareText = shareText;
        this.bitmap = bitmap;
    }

    @Override
    public void a(com.sina.weibo.sdk.d.c e) {
        Toast.makeText(activity.context, "Auth exception : "
                + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void a() {
        Toast.makeText(activity.context, "授权取消!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(Bundle values) {
        activity.weiboClient = com.sina.weibo.sdk.a.a_2.a(values);
        // If the check fails, nothing is saved or posted, yet weiboClient already holds the token
        // built from values.
        if (activity.weiboClient.a()) {
            WeiboTokenStore.save(activity.context, activity.weiboClient);
            Toast.makeText(activity.context, "授权成功!", Toast.LENGTH_SHORT).show();
            com.sina.weibo.sdk.e.e api = new com.sina.weibo.sdk.e.e(activity.weiboClient);
            // The post text joins three parts with no separator: the atlas content, a fixed
            // attribution, then shareText.
            String message = atlas.content + "(通过 @示例用户 分享)" + shareText;
            api.a(
                    message,
                    bitmap, null, null,
                    new WeiboShareResultCallback(this)
            );

        } else {
            // A missing code key yields null, which TextUtils.isEmpty treats as empty, so the code
            // is appended only when actually present.
            String code = values.getString("code");
            String message = "授权失败";
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
    }
}
