package com.hike.libary.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * One image to show: the local file it is (or is saved to), the url it comes from, the size to
 * decode it at and the drawable shown until it is ready.
 */
public class ImageFile {

	private final File file;
	private String url;
	private int width;
	private int height;
	private Bitmap.CompressFormat format;
	private int defaultResId;
	private long timestamp;
	private String cascadePath;

	public ImageFile(File file) {
		this.file = file;
	}

	/**
	 * An empty path stands for no local file.
	 */
	public ImageFile(String path, String url) {
		this.file = path == null || path.length() == 0 ? null : new File(path);
		this.url = url;
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return file == null ? "" : file.getPath();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The key an image is fetched by: its url.
	 */
	public void setKey(String url) {
		setUrl(url);
	}

	/**
	 * The size to decode at, in pixels; 0 keeps the image's own size.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * JPEG has no alpha, so a JPEG image is decoded with two bytes a pixel.
	 */
	public void setCompressFormat(Bitmap.CompressFormat format) {
		this.format = format;
	}

	public void setFormat(Bitmap.CompressFormat format) {
		setCompressFormat(format);
	}

	public Bitmap.CompressFormat getCompressFormat() {
		return format;
	}

	/**
	 * The drawable shown while the image loads, and kept if it can't be had; 0 for none.
	 */
	public void setDefaultResId(int resId) {
		this.defaultResId = resId;
	}

	public void setDefaultImage(int resId) {
		setDefaultResId(resId);
	}

	public void setLoadingImage(int resId) {
		setDefaultResId(resId);
	}

	public void setLoadingResource(int resId) {
		setDefaultResId(resId);
	}

	public void setPlaceholder(int resId) {
		setDefaultResId(resId);
	}

	public int getDefaultResId() {
		return defaultResId;
	}

	/**
	 * Part of the cache key, so that a new timestamp decodes the file again.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Set for images cut to their box: the face-detection data file that chooses the cut.
	 */
	public void setCascadePath(String cascadePath) {
		this.cascadePath = cascadePath;
	}

	public String getCascadePath() {
		return cascadePath;
	}
}
