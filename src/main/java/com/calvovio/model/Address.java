/*
 * Turns a server reply into an Address by reading code from the top level and every address field
 * from the nested resp.success object, each kept as a string. The rest of the class is plain
 * getters and setters, so parse is the only place that knows the JSON layout.
 */
package com.calvovio.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Address {
	private String code;
	private String id;
	private String createDate;
	private String updateDate;
	private String delFlag;
	private String userId;
	private String buyerName;
	private String address;
	private String phone;
	private String isDefault;
	private String city;
	private String area;
	private String remark;

	/**
	 * Builds and returns a fresh Address rather than filling this one, so it can be called on any
	 * instance. Each field uses optString, which yields an empty string for a missing key instead
	 * of failing.
	 */
	public Address parse(String result) {
		Address mAddress = new Address();
		try {
			JSONObject jsonObject = new JSONObject(result);
			mAddress.setCode(jsonObject.optString("code"));
			// resp and success are expected to be objects; the catch below handles only
			// JSONException, which covers text that is not valid JSON.
			JSONObject resp = jsonObject.optJSONObject("resp");
			JSONObject success = resp.optJSONObject("success");
			mAddress.setId(success.optString("id"));
			mAddress.setCreateDate(success.optString("createDate"));
			mAddress.setUpdateDate(success.optString("updateDate"));
			mAddress.setDelFlag(success.optString("delFlag"));
			mAddress.setUserId(success.optString("userId"));
			mAddress.setBuyerName(success.optString("buyerName"));
			mAddress.setAddress(success.optString("address"));
			mAddress.setPhone(success.optString("phone"));
			// The JSON key is all lower case, unlike the field name, so renaming it to match the
			// field would stop the value from being read.
			mAddress.setIsDefault(success.optString("isdefault"));
			mAddress.setCity(success.optString("city"));
			mAddress.setArea(success.optString("area"));
			mAddress.setRemark(success.optString("remark"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mAddress;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
