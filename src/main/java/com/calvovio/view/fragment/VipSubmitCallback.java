/*
 * Handles the VIP application response: the body is parsed into an ApiResult, and the result code
 * picks the outcome. Code 20000 opens the VIP dialog through the fragment. Code 40180, any other
 * code, a null result and a transport failure each show a toast and dismiss the progress dialog
 * that submitProfile opened.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.model.ApiResult;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class VipSubmitCallback extends ResponseHandler {
    final ProgressDialog progressDialog;
    final VipFragment vipFragment;

    VipSubmitCallback(VipFragment vipFragment1, ProgressDialog progressDialog1) {
        super();
        vipFragment = vipFragment1;
        progressDialog = progressDialog1;
    }

    @Override
    protected Object parseResponse(final String response) throws Throwable {
        return parseUserInfo(response);
    }

    protected ApiResult parseUserInfo(final String response) throws Throwable {
        return ApiResult.parse(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody, Object obj) {
        handleSuccess(statusCode, headers, responseBody, (ApiResult) obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, Object obj) {
        handleFailure(statusCode, headers, throwable, responseBody, (ApiResult) obj);
    }

    /**
     * Transport failures show the same toast as a null parse result.
     */
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, ApiResult obj) {
        Toast.makeText(vipFragment.context, "服务器访问出错！", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    public void handleSuccess(int statusCode, Header[] headers, String responseBody, ApiResult obj) {
        // Nothing happens when the fragment has lost its activity, including the dialog dismissal.
        if (vipFragment.getMainActivity() != null) {

            if (obj != null) {
                // 20000 is the only code that does not dismiss the progress dialog in this
                // handler.
                if (obj.code == 20000) {
                    vipFragment.showVipDialog();
                } else if (obj.code == 40180) {
                    Toast.makeText(vipFragment.context, "已经申请国VIP了！", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(vipFragment.context, "用户信息出错，请退出重新登录！", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } else {
                Toast.makeText(vipFragment.context, "服务器访问出错！", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }
    }
}
