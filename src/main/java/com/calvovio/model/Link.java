/*
 * One named link with id and URL, and a parser that turns a JSON array into links in order.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Link extends BaseModel {
	private static final long serialVersionUID = -2033290350673510155L;
	public String name;// ": "link name"
	public String url;

	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {
		this.id = jsonObj.optString("id");
		this.name = jsonObj.optString("name");
		this.url = jsonObj.optString("url");
	}

	/**
	 * Returns null rather than an empty list when array is null; Atlas2 calls it only with a
	 * non-null array.
	 */
	public static ArrayList<Link> parseList(JSONArray array)
			throws JSONException {
		ArrayList<Link> items = null;
		if (array == null) {
		} else {
			items = new ArrayList<Link>();
			for (int i = 0; i < array.length(); i++) {

				JSONObject jsonObj = array.optJSONObject(i);
				Link banner = new Link();
				banner.parseJson(jsonObj);
				items.add(banner);
			}
		}
		return items;
	}

}
