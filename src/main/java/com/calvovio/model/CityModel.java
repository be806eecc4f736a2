/*
 * Plain holder for a prefecture-level city's name and its district list, set through the
 * constructor or setters; toString prints the whole district list.
 */
package com.calvovio.model;

import java.util.List;

/**
 * 地级市实体类
 */

public class CityModel {

	private String name;
	private List<DistrictModel> districtList;

	public CityModel() {
		super();
	}

	public CityModel(String name, List<DistrictModel> districtList) {
		super();
		this.name = name;
		// The list is stored as given, so the caller and this object share it.
		this.districtList = districtList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}

	@Override
	public String toString() {
		return "CityModel [name=" + name + ", districtList=" + districtList
				+ "]";
	}
}
