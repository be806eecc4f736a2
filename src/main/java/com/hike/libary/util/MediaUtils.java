package com.hike.libary.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.hike.libary.model.ImageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Reads the device's images from the media store.
 */
public class MediaUtils {

	/**
	 * The images of the media store of at least minSize bytes whose files exist.
	 */
	public static ArrayList<ImageFile> queryImages(Context context, long minSize) {
		ArrayList<ImageFile> images = new ArrayList<ImageFile>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media.SIZE + " >= ?",
					new String[] { String.valueOf(minSize) }, null);
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).isFile()) {
					images.add(new ImageFile(new File(path)));
				}
			}
		} finally {
			closeCursor(cursor);
		}
		return images;
	}

	/**
	 * The images sorted newest first by the time their files were last modified.
	 */
	public static ArrayList<ImageFile> sortImages(ArrayList<ImageFile> images) {
		Collections.sort(images, new Comparator<ImageFile>() {
			@Override
			public int compare(ImageFile a, ImageFile b) {
				return Long.compare(b.getFile().lastModified(), a.getFile().lastModified());
			}
		});
		return images;
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
