/*
 * Ordered goods line item: parseJson copies each field from one JSON object, and parseList maps a
 * JSON array to a list in the same order.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单中的商品
 *
 */
public class OrderGoods extends BaseModel {
	
	
	public static final long serialVersion = -561844909993987906L;
	public String id2,buyerName,goodsAttribute,price,foreignId,coverImageKey,imageUrl,sellerName;
	public long createDate,updateDate;
	public int delFlag,amount;

	@Override
	public void parseJson(JSONObject obj) throws JSONException {
		
		// The item's "id" goes into id2, and the inherited id is left untouched.
		id2 = obj.optString("id");
		buyerName = obj.optString("buyerName");
		createDate = obj.optLong("createDate");
		updateDate = obj.optLong("updateDate");
		delFlag = obj.optInt("delFlag");
		goodsAttribute = obj.optString("goodsAttribute");
		// price is kept as the server's string, so no numeric rounding happens here.
		price = obj.optString("price");
		amount = obj.optInt("amount");
		foreignId = obj.optString("foreignId");
		coverImageKey = obj.optString("coverImageKey");
		imageUrl = obj.optString("imageUrl");
		sellerName = obj.optString("sellerName");
	}
	
	/**
	 * A null array returns null; an element that is not an object reaches parseJson as null and
	 * throws.
	 */
	public static ArrayList<OrderGoods> parseList(JSONArray array) throws JSONException{
		
		if (array == null) {
			return null;
		}
		ArrayList<OrderGoods> datas = new ArrayList<OrderGoods>();
		
		for (int i = 0; i < array.length(); i++) {
			
			OrderGoods goods = new OrderGoods();
			goods.parseJson(array.optJSONObject(i));
			datas.add(goods);
		}
		return datas;
	}
}
