/*
 * Plain holder for a province or municipality's name and its cities, each carrying its own
 * districts, forming a province-city-district tree; toString prints the whole tree.
 */
package com.calvovio.model;

import java.util.List;

/**
省或直辖市实体类
*
*/

public class ProvinceModel {
	
	

	private String name;
	private List<CityModel> cityList;

	public ProvinceModel() {
		super();
	}

	public ProvinceModel(String name, List<CityModel> cityList) {
		super();
		this.name = name;
		this.cityList = cityList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	@Override
	public String toString() {
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
}
