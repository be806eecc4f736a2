/*
 * Order detail with buyer contact data and its goods list: parse unwraps resp.order, and parseJson
 * copies the scalar fields and hands orderGoodsList to the goods parser.
 */
package com.calvovio.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单 细节
 *
 */
public class OrderDetail extends BaseModel {

	private static final long serialVersionUID = 5471897069037016549L;
	
	/**
	 * parseJson never reads status, so it stays null unless assigned elsewhere.
	 */
	public String orderNo,phone,address,buyerName,remark,status,orderGoodsId;
	public Long createDate;
	public int delFlag;
	public String totalFee;
	/**
	 * This starts empty, so it is non-null when the response has no orderGoodsList.
	 */
	public ArrayList<OrderGoods> goodsList = new ArrayList<OrderGoods>();

	@Override
	public void parseJson(JSONObject object) throws JSONException {
		
		id = object.optString("id");
		orderNo = object.optString("orderNo");
		createDate = object.optLong("createDate");
		delFlag = object.optInt("delFlag");
		orderGoodsId = object.optString("orderGoodsId");
		totalFee = object.optString("totalFee");
		phone = object.optString("phone");
		address = object.optString("address");
		buyerName = object.optString("buyerName");
		remark = object.optString("remark");
		JSONArray orderGoodsList = object.optJSONArray("orderGoodsList");
		if (orderGoodsList != null) {
			goodsList = OrderGoods.parseList(orderGoodsList);
		}
	}
	
	public static OrderDetail parse(String json){
		OrderDetail entity = new OrderDetail();
		try {
			// Null or empty input returns null. Any other failure, including a missing resp or
			// order, is logged and returns the detail filled up to that point.
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject obj = new JSONObject(json);
			JSONObject resp = obj.optJSONObject("resp");
			entity.parseJson(resp.optJSONObject("order"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
}
