/*
 * Holds the code and msg of a server reply; parse builds one from JSON text and returns null for
 * null or empty input.
 */
package com.calvovio.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
	// 0位操作成功 1是操作失败 2是key重复
	public int code;
	public String msg;

	public ApiResult(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	/**
	 * True for any code but 2, so 0 and 1 both count as ok here.
	 */
	public boolean isOk() {
		return this.code != 2;
	}

	public static ApiResult parse(String content) throws JSONException {
		ApiResult result = null;
		if (!TextUtils.isEmpty(content)) {
			JSONObject jobject = new JSONObject(content);
			if (jobject != null) {
				result = new ApiResult(jobject.optInt("code"),
						jobject.optString("msg"));
			}
		}
		return result;
	}
}
