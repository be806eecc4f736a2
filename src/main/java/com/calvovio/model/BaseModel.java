/*
 * Serializable base for the JSON models: each subclass fills its fields, often including id, from
 * a JSONObject in parseJson.
 */
package com.calvovio.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel implements Serializable {
	private static final long serialVersionUID = 6565248152998293184L;
	public String id;
	public String note;

	public abstract void parseJson(JSONObject jsonObject) throws JSONException;

}
