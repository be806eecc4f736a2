/*
 * One option value of a product attribute, read from an object with short keys, plus a list parser
 * used by ProductAttribute.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttributeOption extends BaseModel {
	private static final long serialVersionUID = 2158942509551307620L;
	public String text;// ":"预售商品",
	public String value;// ":"17",
	public String weight; 
	public String id4;

	@Override
	public void parseJson(JSONObject obj) throws JSONException {
		text = obj.optString("t");
		value = obj.optString("v");
		weight = obj.optString("weight");
		// The JSON id goes into id4; the inherited id field stays null.
		id4 = obj.optString("id");
	}

	/**
	 * Returns null, not an empty list, when array is null; otherwise one option per element in
	 * order.
	 */
	public static ArrayList<AttributeOption> parseList(JSONArray array)
			throws JSONException {
		ArrayList<AttributeOption> items = null;
		if (array == null) {
		} else {
			items = new ArrayList<AttributeOption>();
			for (int i = 0; i < array.length(); i++) {

				JSONObject jsonObj = array.optJSONObject(i);
				AttributeOption banner = new AttributeOption();
				banner.parseJson(jsonObj);
				items.add(banner);
			}
		}
		return items;
	}

}
