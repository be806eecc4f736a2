package com.hike.libary.cache;

import java.io.File;

/**
 * Settings of an {@link ImageCache}: the folder that downloads without a file of their own go to,
 * and the share of the heap the decoded bitmaps may take.
 */
public class ImageCacheParams {

	final File diskCacheDir;
	float memCacheSizePercent = 0.125f;

	public ImageCacheParams(File diskCacheDir) {
		this.diskCacheDir = diskCacheDir;
	}

	/**
	 * A share of the heap, between 0.01 and 0.8.
	 */
	public void setMemCacheSizePercent(float percent) {
		if (percent < 0.01f || percent > 0.8f) {
			throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
		}
		this.memCacheSizePercent = percent;
	}
}
