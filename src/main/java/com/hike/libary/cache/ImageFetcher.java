package com.hike.libary.cache;

import android.content.Context;

/**
 * The image loader under the name some callers use; see {@link ImageWorker}.
 */
public class ImageFetcher<T extends Context> extends ImageLoader<T> {

	public ImageFetcher(T context) {
		super(context);
	}
}
