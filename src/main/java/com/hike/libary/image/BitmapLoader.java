/*
 * Decodes a resource into a Bitmap through the context's Resources; BitmapFactory returns null
 * when the resource can't be decoded.
 */
package com.hike.libary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes bitmaps from the app's resources.
 */
public class BitmapLoader {

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
