package com.calvovio.util;

import android.app.Activity;
import android.content.Context;

import com.calvovio.model.SplashInfo;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hears the splash list that the activity's request fetched ("resp.splashs"), and brings the cached
 * splash files in line with it on a background thread.
 */
public class SplashListCallback extends ResponseHandler<Map<Integer, SplashInfo>> {

	final SplashCache owner;
	final Activity activity;
	final Context context;

	public SplashListCallback(SplashCache owner, Activity activity, Context context) {
		this.owner = owner;
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected Map<Integer, SplashInfo> parseResponse(String json) throws Throwable {
		Map<Integer, SplashInfo> splashes = new LinkedHashMap<Integer, SplashInfo>();
		JSONObject resp = new JSONObject(json).optJSONObject("resp");
		JSONArray array = resp == null ? null : resp.optJSONArray("splashs");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			SplashInfo sp = new SplashInfo();
			int index = item.optInt("index");
			sp.setName(item.optString("name"));
			sp.setDate(item.optString("date"));
			sp.setEndDate(DateUtils.getInstance().getEndDateString(sp.getDate(), index));
			// The name that SplashCache.isSplashFileName accepts and its extract methods read back.
			sp.setFileName("splash" + sp.getDate() + "-" + index + "-" + sp.getName() + ".jpg");
			sp.setImageUrl(item.optString("imageUrl"));
			sp.setJumpUrl(item.optString("jumpUrl"));
			sp.setStartTime(item.optString("startTime"));
			sp.setEndTime(item.optString("endTime"));
			sp.setTitle(item.optString("title"));
			splashes.put(sp.hashCode(), sp);
		}
		return splashes;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData, Map<Integer, SplashInfo> response) {
		onSplashList(response);
	}

	/** The splash list, keyed as the cache's sync reads it. */
	public void onSplashList(Map<Integer, SplashInfo> splashes) {
		new Thread(new SplashManager$1$1(this, splashes)).start();
	}
}
