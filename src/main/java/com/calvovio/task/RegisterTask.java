/*
 * Registers a new account. It posts username, nickname, password, type "fms" and an optional
 * avatar file to the register URL, adding the activity client's headers. The caller supplies the
 * progress dialog; onPreExecute adds a cancel button and shows the dialog, and a cancel dismisses
 * it. doInBackground returns the User parsed from the response, or null if any step throws.
 */
package com.calvovio.task;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.calvovio.activity.AbstractActivity;
import com.calvovio.model.User;
import com.calvovio.error.CodedException;
import com.calvovio.util.AppConstants;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 *  用户注册任务
 *   
 */
public class RegisterTask extends com.hike.libary.task.AsyncTask<Void, Void, User> {

    private final String nickname;

    private final String password;

    private ProgressDialog progressDialog;

    /**
     * Avatar path; if it is empty or null, the request carries no headFile part.
     */
    private final String filePath;

    private final AbstractActivity activity;

    private final String username;

    /**
     * 用户注册
     * @param filename 头像文件绝对路径
     * @param act
     */
    public RegisterTask(String filename, String username, String nickname, String password, AbstractActivity act,
            ProgressDialog progress) {
        this.filePath = filename;
        this.username = username;
        this.activity = act;
        this.nickname = nickname;
        this.password = password;
        this.progressDialog = progress;
    }

    @Override
    protected void onPreExecute() {
        // The button cancels this task through RegisterCancelListener.
        progressDialog.setButton("取消", new RegisterCancelListener(this));
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onCancelled(User user) {
        // Dismisses only while the dialog is showing, so a cancel after the dialog was closed
        // elsewhere does nothing more to it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onCancelled(user);
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
    }

    /**
     * 用户注册
     * @param params
     * @return 注册结果，失败时为 null
     */
    @Override
    protected User doInBackground(Void... params) {
        User user = null;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpost = new HttpPost(new URI(AppConstants.ApiUrls.getRegisterUrl()));
            org.b.a.a.a.g entity = new org.b.a.a.a.g();
            // TextUtils.isEmpty covers both null and the empty string, so either one skips the
            // avatar.
            if (!TextUtils.isEmpty(this.filePath)) {
                File file = new File(this.filePath);
                org.b.a.a.a.a.e fb = new org.b.a.a.a.a.e(file);
                entity.a("headFile", fb);
            }
            httpost.setEntity(entity);
            entity.a("username", new org.b.a.a.a.a.g(this.username));
            // The single-argument URLEncoder.encode uses the platform default charset, so a
            // non-ASCII nickname is sent percent-encoded in that charset.
            entity.a("nickname", new org.b.a.a.a.a.g(URLEncoder.encode(nickname)));
            entity.a("password", new org.b.a.a.a.a.g(com.sina.weibo.sdk.f.d.a(this.password)));
            entity.a("type", new org.b.a.a.a.a.g("fms"));
            // Copies every header the activity's client currently holds, so this request carries
            // the same headers.
            for (Map.Entry<String, String> header : activity.cascadePath().getHeaders().entrySet()) {
                httpost.addHeader(header.getKey(), header.getValue());
            }
            HttpResponse httpResponse = httpclient.execute(httpost);
            // The response is parsed with parseResponse, which keeps a failing code in resultCode;
            // parseRegisterResult below is a separate path using User.parseLogin.
            user = User.parseResponse(EntityUtils.toString(httpResponse.getEntity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, from building the URI to the network call or parsing, is printed and leaves
        // user null.
        return user;
    }

    /**
     * Parses a login-style result with User.parseLogin and returns null on a JSON error or a
     * CodedException.
     */
    protected User parseRegisterResult(String result) {
        try {
            return User.parseLogin(result);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (CodedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
