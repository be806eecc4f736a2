package com.hike.libary.cache;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.hike.libary.model.ImageFile;

import java.io.File;

/**
 * The decoded bitmaps of one {@link ImageWorker}, kept in memory up to a share of the heap, and the
 * folder that its downloads without a file of their own are saved in.
 */
public class ImageCache {

	private final ImageWorker worker;
	private final LruCache<String, Bitmap> memoryCache;
	private File diskCacheDir;

	ImageCache(ImageWorker worker, ImageCacheParams params) {
		this.worker = worker;
		this.diskCacheDir = params.diskCacheDir;
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 * params.memCacheSizePercent);
		memoryCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(bitmap.getByteCount() / 1024, 1);
			}
		};
	}

	/**
	 * Loads the image into the view through the worker that owns this cache.
	 */
	public void loadImage(ImageFile imageFile, ImageView imageView) {
		worker.loadImage(imageFile, imageView);
	}

	Bitmap get(String key) {
		return memoryCache.get(key);
	}

	void put(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	void clear() {
		memoryCache.evictAll();
	}

	/**
	 * Where a download without a file of its own is saved; null once closed.
	 */
	synchronized File getDiskCacheDir() {
		return diskCacheDir;
	}

	synchronized void close() {
		diskCacheDir = null;
	}
}
