/*
 * Saved delivery address: parseJson copies one JSON object's fields, and parseList maps an array
 * to a list in order, returning null for a null array.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买商品的收货地址（可以保存多个）
 *
 */
public class ShippingAddress extends BaseModel {

	private static final long serialVersionUID = -4977506416908516529L;

	public long createDate,updateDate;
	
	public String buyerName,userId,address,phone,isDefault,area,province,city,zip;

	public int delFlag;
	
	@Override
	public void parseJson(JSONObject obj) throws JSONException {
		
		//主键
		id = obj.optString("id");
		buyerName = obj.optString("buyerName");
		userId = obj.optString("userId");
		createDate = obj.optLong("createDate");
		updateDate = obj.optLong("updateDate");
		address = obj.optString("address");
		phone = obj.optString("phone");
		// The JSON key is lowercase "isdefault", and the flag is kept as a string, not a boolean.
		isDefault = obj.optString("isdefault");
		delFlag = obj.optInt("delFlag");
		//县/区
		area = obj.optString("area");
		//省
		province = obj.optString("province");
		//市
		city = obj.optString("city");
		//邮编
		zip = obj.optString("zip");
	}
	
	/**
	 * PageInfo uses this for its list; an element that is not an object reaches parseJson as null
	 * and throws.
	 */
	public static ArrayList<ShippingAddress> parseList(JSONArray array)throws JSONException{
		
		if (array == null) {
			return null;
		}
		ArrayList<ShippingAddress> datas = new ArrayList<ShippingAddress>();
		
		for (int i = 0; i < array.length(); i++) {
			
			ShippingAddress goods = new ShippingAddress();
			goods.parseJson(array.optJSONObject(i));
			datas.add(goods);
		}
		return datas;
	}
}
