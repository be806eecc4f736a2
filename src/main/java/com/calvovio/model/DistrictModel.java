/*
 * Plain holder for a district's name and zip code, set by the constructor or setters and printed
 * by toString; it does no parsing of its own.
 */
package com.calvovio.model;

/**
 * 地区bean
 */

public class DistrictModel {

	private String name;
	private String zipcode;

	public DistrictModel() {
		super();
	}

	public DistrictModel(String name, String zipcode) {
		super();
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString() {
		return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
	}
}
