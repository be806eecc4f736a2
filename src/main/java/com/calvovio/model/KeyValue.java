/*
 * Plain mutable pair of strings with public fields plus getters and setters.
 */
package com.calvovio.model;

public class KeyValue {

    public String key;
    public String value;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
