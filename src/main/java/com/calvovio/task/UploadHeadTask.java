/*
 * Uploads an avatar image to the upload-head URL as a headFile part, sending the caller's token
 * and the activity client's headers. The caller's progress dialog gets a cancel button, is shown
 * in onPreExecute and is dismissed on cancel. The task's result is the parsed UploadResult, or
 * null after any failure.
 */
package com.calvovio.task;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.calvovio.activity.AbstractActivity;
import com.calvovio.model.UploadResult;
import com.calvovio.util.AppConstants;

import java.io.File;
import java.net.URI;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 *  上传用户头像
 *   
 */
public class UploadHeadTask extends com.hike.libary.task.AsyncTask<Void, Void, UploadResult> {
    private ProgressDialog progressDialog;

    private final String filePath;

    private final AbstractActivity activity;

    /**
     * Sent as the "token" header on the upload.
     */
    private String token;

    /**
     * 上传用户头像
     * @param filepath 文件绝对路径
     * @param token
     * @param act
     */
    public UploadHeadTask(String filepath, String token, AbstractActivity act, ProgressDialog progressDialog) {
        this.filePath = filepath;
        this.activity = act;
        this.progressDialog = progressDialog;
        this.token = token;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setButton("取消", new UploadCancelListener(this));
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onCancelled(UploadResult bean) {
        // The isShowing check leaves a dialog that is already closed alone.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onCancelled(bean);
    }

    @Override
    protected void onPostExecute(UploadResult bean) {
        super.onPostExecute(bean);
    }

    /**
     * 上传用户头像
     * @param params
     * @return 服务器返回结果，失败时为 null
     */
    @Override
    protected UploadResult doInBackground(Void... params) {
        UploadResult bean = null;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpost = new HttpPost(new URI(AppConstants.ApiUrls.getUploadHeadUrl()));
            // addHeader appends, so if the client headers added below also contain "token", the
            // request carries two token headers; the first is not replaced.
            httpost.addHeader("token", this.token);
            org.b.a.a.a.g entity = new org.b.a.a.a.g();
            // With an empty or null path, no file part is added and the request goes out without
            // an image.
            if (!TextUtils.isEmpty(this.filePath)) {
                File file = new File(this.filePath);
                org.b.a.a.a.a.e fb = new org.b.a.a.a.a.e(file);
                entity.a("headFile", fb);
            }
            httpost.setEntity(entity);
            for (Map.Entry<String, String> header : activity.cascadePath().getHeaders().entrySet()) {
                httpost.addHeader(header.getKey(), header.getValue());
            }
            HttpResponse httpResponse = httpclient.execute(httpost);
            HttpEntity resEntity = httpResponse.getEntity();
            bean = UploadResult.parse(EntityUtils.toString(resEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if building, sending or parsing threw; otherwise whatever UploadResult.parse
        // produced.
        return bean;
    }

}
