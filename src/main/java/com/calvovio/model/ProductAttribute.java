/*
 * One product attribute with a name and its option list, and a list parser; AttributeResponse uses
 * parseList and each element hands its values to AttributeOption.parseList.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductAttribute extends BaseModel {
	private static final long serialVersionUID = 2916909617172500430L;
	public String name;// ":"尺寸",
	public ArrayList<AttributeOption> values;

	@Override
	public void parseJson(JSONObject obj) throws JSONException {
		this.name = obj.optString("name");
		JSONArray array = obj.optJSONArray("values");
		// values stays null when the attribute has no values array.
		if (array != null) {
			this.values = AttributeOption.parseList(array);
		}
	}

	public static ArrayList<ProductAttribute> parseList(JSONArray array)
			throws JSONException {
		// Null for a null array, otherwise one attribute per element in order.
		ArrayList<ProductAttribute> items = null;
		if (array == null) {
		} else {
			items = new ArrayList<ProductAttribute>();
			for (int i = 0; i < array.length(); i++) {

				JSONObject jsonObj = array.optJSONObject(i);
				ProductAttribute banner = new ProductAttribute();
				banner.parseJson(jsonObj);
				items.add(banner);
			}
		}
		return items;
	}

}
