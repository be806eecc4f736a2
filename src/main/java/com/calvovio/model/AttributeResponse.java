/*
 * Parses a product attribute reply: parse stores code in a static field and hands resp.attr to
 * parseJson, which fills foreignerId and the attribute list.
 */
package com.calvovio.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttributeResponse extends BaseModel {
	private static final long serialVersionUID = -6806220916251026709L;
	public String foreignerId;
	/**
	 * Static, so it is shared by all instances and holds the code of the most recent parse call.
	 */
	public static String responseCode;
	public ArrayList<ProductAttribute> attributes;

	@Override
	public void parseJson(JSONObject obj) throws JSONException {
		this.foreignerId = obj.optString("foreignerId");
		JSONArray array = obj.optJSONArray("prop");
		if (array != null) {
			this.attributes = ProductAttribute.parseList(array);
		}
	}
	/**
	 * Null for empty text; any exception is logged and the partly filled response is returned.
	 */
	public static AttributeResponse parse(String data){
		AttributeResponse response = new AttributeResponse();
		try {
			if (!TextUtils.isEmpty(data)) {
				JSONObject jObject = new JSONObject(data);
				AttributeResponse.responseCode = jObject.optString("code");
				JSONObject resp = jObject.optJSONObject("resp");
				JSONObject attr =  resp.optJSONObject("attr");
				response.parseJson(attr);
			}else{
				response = null;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
