package com.hike.libary.model;

/**
 * A folder of local images: its name, the image shown for it and how many it holds.
 */
public class Album {

	private final String name;
	private final ImageFile cover;
	private final int count;

	public Album(String name, ImageFile cover, int count) {
		this.name = name;
		this.cover = cover;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public ImageFile getCover() {
		return cover;
	}

	public int getCount() {
		return count;
	}
}
