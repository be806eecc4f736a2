/*
 * Maps each storage role of the app to a File under external storage. Most paths come from
 * AppConstants.Dirs and are resolved through FileUtil.getExternalDir, and getDefaultDir returns
 * the same directory as getPrimaryDir.
 */
package com.calvovio.util;

import android.os.Environment;

import com.hike.libary.util.FileUtil;

import java.io.File;

/**
 * 各种文件存储路径
 * 
 */
public class StorageDirs {

	/**
	 * 获取FMS应用的主存储目录
	 * 
	 * @return
	 */
	public static File getFmsDir() {
		return FileUtil.getExternalDir("/fms");
	}

	/**
	 * 获取图片mempry目录
	 * 
	 * @return
	 */
	public static File getPrimaryDir() {
		return FileUtil.getExternalDir(AppConstants.Dirs.PRIMARY);
	}

	/**
	 * 获取图片存储mempry目录
	 * 
	 * @return
	 */
	public static File getPicDir() {
		return FileUtil.getExternalDir(AppConstants.Dirs.PIC);
	}

	/**
	 * 获取图片缩略图存储mempry目录
	 * 
	 * @return
	 */
	public static File getThumbDir() {
		return FileUtil.getExternalDir(AppConstants.Dirs.THUMB);
	}

	public static File getLiveDir() {
		return FileUtil.getExternalDir(AppConstants.Dirs.LIVE);
	}
	
	/**
	 * 获取启动画面目录
	 * 
	 * @return
	 */
	public static File getSplashDir() {
		return FileUtil.getExternalDir(AppConstants.Dirs.SPLASH);
	}

	/**
	 * 创建一个压缩后的头像图片
	 * 
	 * @return
	 */
	public static File createCropPhotoFile() {
		// The crop photo file is created through FileUtil inside the "/fms" directory that
		// getFmsDir returns.
		return FileUtil.createFile("contact_crop_photo", ".jpg", getFmsDir());
	}

	/**
	 * 获取封面图片路径
	 * 
	 * @return
	 */
	public static File getCoverImageFile() {
		FileUtil.getExternalDir(AppConstants.Dirs.COVER);
		// The cover file path is built directly from the external storage root plus the COVER path
		// and "coverImage.jpg", not from the File returned by getExternalDir.
		File coverDir = new File(Environment.getExternalStorageDirectory()
				.getPath() + AppConstants.Dirs.COVER, "coverImage.jpg");
		return coverDir;
	}
	public static File getCoverDir() {
		return FileUtil.getExternalDir(AppConstants.Dirs.COVER);
	}
	/**
	 * 获取图片缓存
	 * 
	 * @return
	 */
	public static File getCacheDir() {
		return FileUtil.getExternalDir(AppConstants.Dirs.CACHE);
	}

	public static File getDefaultDir() {
		return getPrimaryDir();
	}

}
