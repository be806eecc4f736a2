package com.hike.libary.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media store about files the app writes, so that the gallery shows them.
 */
public class MediaHelper {

	public static void notifyNewFile(Context context, File file) {
		MediaScannerConnection.scanFile(context.getApplicationContext(),
				new String[] { file.getAbsolutePath() }, null, null);
	}
}
