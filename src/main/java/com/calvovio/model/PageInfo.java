/*
 * Page of shipping addresses with paging metadata: parse unwraps resp.success, and parseJson
 * copies the counters and maps "list" through the address list parser.
 */
package com.calvovio.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo extends BaseModel {

	private static final long serialVersionUID = 7750110432889600223L;

	public int pageCount,max,total,prePage,nextPage,currentPage;
	public long startTime;
	public String first,orderByClause;
	
	/**
	 * This starts empty, so it is non-null when the response has no list array.
	 */
	public ArrayList<ShippingAddress> list = new ArrayList<ShippingAddress>();
	
	
	@Override
	public void parseJson(JSONObject obj) throws JSONException {
		
		
		//主键
		id = obj.optString("id");
		orderByClause = obj.optString("orderByClause");
		first = obj.optString("first");
		max = obj.optInt("max");
		pageCount = obj.optInt("pageCount");
		startTime = obj.optLong("startTime");
		total = obj.optInt("total");
		prePage = obj.optInt("prePage");
		nextPage = obj.optInt("nextPage");
		currentPage = obj.optInt("currentPage");
		JSONArray listArray = obj.optJSONArray("list");
		if (listArray != null) {
			list = ShippingAddress.parseList(listArray);
		}
	}
	
	
	public static PageInfo parse(String json){
		PageInfo info = new PageInfo();
		try {
			// Null or empty input returns null. Other failures, such as a missing resp or success,
			// are logged and return the instance filled up to that point, which may hold only
			// defaults.
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject obj = new JSONObject(json);
			JSONObject resp = obj.optJSONObject("resp");
			JSONObject success = resp.optJSONObject("success");
			info.parseJson(success);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}


}
