/*
 * Persists three token fields in the SharedPreferences file com_weibo_sdk_android and rebuilds a
 * token from them. save writes c(), d() and f() under uid, access_token and expires_in. load reads
 * them back into a new a_2 through b, c and a, and clear removes every key in that file. With a
 * null context each method returns without effect, and load returns null.
 */
package com.calvovio.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.a_2;

public class WeiboTokenStore {

    private static final String PREFS_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    /**
     * 保存 Token 对象到  SharedPreferences。
     * @param context 应用程序上下文环境
     * @param token   Token 对象
     */
    public static void save(Context context, a_2 token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.c());
        editor.putString(KEY_ACCESS_TOKEN, token.d());
        editor.putLong(KEY_EXPIRES_IN, token.f());
        // commit writes synchronously and returns whether it succeeded, but that result is ignored
        // here.
        editor.commit();
    }

    /**
     * 从 SharedPreferences 读取 Token 信息。
     *
     * @param context 应用程序上下文环境
     *
     * @return 返回 Token 对象
     */
    public static a_2 load(Context context) {
        if (context == null) {
            return null;
        }
        a_2 token = new a_2();
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // A store never saved, or already cleared, still yields a non-null token with empty
        // strings and a zero expiry, so absence cannot be detected by a null check.
        token.b(pref.getString(KEY_UID, ""));
        token.c(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.a(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }

    /**
     * 清空 SharedPreferences 中 Token信息。
     *
     * @param context 应用程序上下文环境
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }
}
