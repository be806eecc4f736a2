/*
 * Data-dictionary entry kept as nine string fields with plain getters and setters. Nothing here
 * parses, validates or converts them, so the dates and the delete flag keep whatever text the
 * caller sets, and unset fields stay null.
 */
package com.calvovio.model;

/**
 * 系统数据字典
 *
 */
public class ExtraInfo {
	
	private String name;
	private String value;
	private String code;
	private String type;
	private String status;
	private String remark;
	/**
	 * Create and update dates are strings, not parsed times, so comparing them is left to the
	 * caller.
	 */
	private String createDate;
	private String updateDate;
	private String delFlag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	


}
