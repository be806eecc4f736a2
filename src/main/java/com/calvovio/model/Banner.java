/*
 * One banner with image key, image URL and jump URL, plus parsers that read the list from
 * resp.banners of a reply.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Banner extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String imageKey;
	public String imageUrl;
	public String jumpUrl;

	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {
		imageKey = jsonObj.optString("imageKey");
		imageUrl = jsonObj.optString("imageUrl");
		jumpUrl = jsonObj.optString("jumpUrl");
	}

	/**
	 * Unlike the other list parsers here, a null array yields an empty list, not null.
	 */
	public static ArrayList<Banner> parseList(JSONArray array)
			throws JSONException {
		ArrayList<Banner> items = new ArrayList<Banner>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = array.optJSONObject(i);
				Banner banner = new Banner();
				banner.parseJson(jsonObj);
				items.add(banner);
			}
		}
		return items;
	}

	/**
	 * Throws JSONException on invalid text and needs resp to be present; a missing banners array
	 * gives an empty list.
	 */
	public static ArrayList<Banner> parse(String result) throws JSONException {
		JSONObject object = new JSONObject(result);
		JSONObject resp = object.optJSONObject("resp");
		return parseList(resp.optJSONArray("banners"));
	}
}
