package com.hike.libary.cache;

import android.content.Context;

/**
 * The image worker under the name most callers use; see {@link ImageWorker}.
 */
public class ImageLoader<T extends Context> extends ImageWorker {

	public ImageLoader(T context) {
		super(context);
	}
}
