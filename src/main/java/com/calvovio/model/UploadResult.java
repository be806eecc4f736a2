/*
 * Holds the code, message, cache key and head URL of an upload reply; parse logs the raw text and
 * reads code and msg from the top level and the rest from resp.
 */
package com.calvovio.model;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResult {
	// 0位操作成功 1是操作失败 2是key重复
	public int code;
	// code=2时的提示信息
	public String message;
	public String cacheKey;
	public String headUrl;

	public UploadResult(int code, String msg, String cacheKey, String headUrl) {
		this.code = code;
		this.message = msg;
		this.cacheKey = cacheKey;
		this.headUrl = headUrl;
	}

	/**
	 * True for any code but 2, so 1 also counts as ok here.
	 */
	public boolean isOk() {
		return this.code != 2;
	}

	/*
	 * 解析
	 */
	public static UploadResult parse(String content) throws JSONException {
		Log.i(UploadResult.class.getSimpleName(), content);
		UploadResult result = null;

		if (!TextUtils.isEmpty(content)) {
			JSONObject jobject = new JSONObject(content);
			int code = jobject.optInt("code");
			String message = jobject.optString("msg");

			// resp must be present whenever the text is non-empty.
			JSONObject jsonObj = jobject.optJSONObject("resp");
			String ck = jsonObj.optString("cacheKey");
			String headUrl=jsonObj.optString("headUrl");
			result = new UploadResult(code, message, ck,headUrl);
		}

		return result;
	}
}
