/*
 * Order model with string fields, getters and setters, plus two JSON parsers that each build new
 * Order objects instead of filling the one they are called on. parseOne reads the top-level code
 * and resp.order into a single order, and parseList reads resp.orders into a list. The two copy
 * different field sets, so which fields are filled depends on which parser produced the object.
 */
package com.calvovio.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单
 *
 */
public class Order {

	/**
	 * Only parseOne copies this; orders from parseList leave it null.
	 */
	private String code;
	/**
	 * 主键
	 */
	private String id;
	private String createDate;
	private String updateDate;
	private String delFlag;
	/**
	 * Neither parser reads goodsNum or discount; only their setters fill them.
	 */
	private String goodsNum;
	private String userId;
	private String discount;
	private String payStatus;
	private String totalFee;
	private String payDate;
	/**
	 * Only parseOne reads remark.
	 */
	private String remark;
	/**
	 * 订单编号(显示)
	 */
	private String orderNo;
	/**
	 * title, imageUrl, coverImageKey and status come only from parseList; parseOne leaves them
	 * null.
	 */
	private String title;
	private String imageUrl;
	/**
	 * 封面图
	 */
	private String coverImageKey;
	/**发货凭证**/
	private String expressNo;
	/**快递公司**/
	private String expressCompany;
	private String status;

	
	
	/**
	 * 解析获取的订单详情
	 */
	public Order parseOne(String json){
		// The receiver is ignored and the result is a fresh Order. Invalid JSON is logged and
		// gives an order with every field null. A missing resp or order throws
		// NullPointerException to the caller, because only JSONException is caught.
		Order entity = new Order();
		try {
			JSONObject obj = new JSONObject(json);
			// code sits beside resp at the top level, not inside the order object.
			entity.setCode(obj.optString("code"));
			JSONObject obj2 = obj.optJSONObject("resp");
			JSONObject obj3 = obj2.optJSONObject("order");
			entity.setId(obj3.optString("id"));
			entity.setCreateDate(obj3.optString("createDate"));
			entity.setUpdateDate(obj3.optString("updateDate"));
			entity.setDelFlag(obj3.optString("delFlag"));
			entity.setUserId(obj3.optString("userId"));
			entity.setOrderNo(obj3.optString("orderNo"));
			entity.setPayStatus(obj3.optString("payStatus"));
			entity.setTotalFee(obj3.optString("totalFee"));
			entity.setPayDate(obj3.optString("payDate"));
			entity.setRemark(obj3.optString("remark"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * 解析返回数据的jSON数据
	 * @return 订单列表
	 */
	public List<Order> parseList(String json) {
		// If parsing fails at the start, this stays empty rather than null; a JSONException midway
		// keeps the orders added before it.
		List<Order> list = new ArrayList<Order>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject obj2 = obj.optJSONObject("resp");
			JSONArray array  = obj2.optJSONArray("orders");
			// These are reused across iterations, but each pass assigns a fresh Order, so list
			// entries never share an instance.
			JSONObject obj3;
			Order entity;
			for (int i = 0; i < array.length(); i++) {
				obj3 = array.optJSONObject(i);
				entity = new Order();
				entity.setId(obj3.optString("id"));
				entity.setCreateDate(obj3.optString("createDate"));
				entity.setUpdateDate(obj3.optString("updateDate"));
				entity.setDelFlag(obj3.optString("delFlag"));
				entity.setUserId(obj3.optString("userId"));
				entity.setPayStatus(obj3.optString("payStatus"));
				entity.setTotalFee(obj3.optString("totalFee"));
				entity.setPayDate(obj3.optString("payDate"));
				entity.setOrderNo(obj3.optString("orderNo"));
				entity.setTitle(obj3.optString("title"));
				entity.setImageUrl(obj3.optString("imageUrl"));
				entity.setCoverImageKey(obj3.optString("coverImageKey"));
				entity.setStatus(obj3.optString("status"));
				list.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * No parser here fills the express number or company; only these setters do.
	 */
	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCoverImageKey() {
		return coverImageKey;
	}

	public void setCoverImageKey(String coverImageKey) {
		this.coverImageKey = coverImageKey;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
