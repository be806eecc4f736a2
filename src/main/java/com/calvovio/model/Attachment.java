/*
 * Groups a type code, a key and a filter payload that are passed around together; the constructor
 * just stores them.
 */
package com.calvovio.model;

import com.calvovio.filter.sample.FilterSample.Payload;

public class Attachment {
	public int type;
	public Payload payload;
	
	public String key;

	public Attachment(int type, String key, Payload payload) {
		this.type = type;
		this.payload = payload;
		this.key = key;
	}

}
