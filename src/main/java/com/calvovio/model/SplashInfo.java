/*
 * Splash-screen data kept as plain string fields with getters and setters: image and jump URLs, a
 * display time window, a title, and cache-related name, dates and file name. Nothing here parses
 * or checks the times or dates, so their format is whatever the setter receives.
 */
package com.calvovio.model;

/**
 * 开机画面数据结构
 *
 */
public class SplashInfo {
	
	/**
	 * 广告图片地址
	 */
	private String imageUrl;
	/**
	 * 点击跳转的界面地址
	 */
	private String jumpUrl;
	/**
	 * 开始时间
	 */
	private String startTime;
	/**
	 * 结束时间
	 */
	private String endTime;
	/**
	 * 标题
	 */
	private String title;
	/** The update tag, the first day ("yyyy-MM-dd"), the day it ends, and the cached file's name. */
	private String name;
	private String date;
	private String endDate;
	private String fileName;
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	/**
	 * startTime and endTime are separate from date and endDate, and no code here relates the two
	 * pairs.
	 */
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
