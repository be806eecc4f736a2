package com.hike.libary.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.hike.libary.model.ImageFile;
import com.hike.libary.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Loads {@link ImageFile}s into image views. An image comes from the memory cache, else from its
 * local file, else from its url (downloaded over HTTP and saved to the file, or read from a
 * content or file uri); it is decoded at the requested size on a background thread and set on
 * the view on the main thread. A view shows the image's default drawable until then.
 */
public class ImageWorker {

	private static final String TAG = "ImageWorker";

	public interface OnImageLoadedListener {
		void onImageLoaded(ImageFile request, Drawable drawable);
	}

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, TAG);
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Context context;
	private final Resources resources;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile ImageCache imageCache;
	private OnImageLoadedListener listener;
	/** The load under way for each view; used on the main thread only. */
	private final Map<ImageView, LoadTask> tasks = new WeakHashMap<ImageView, LoadTask>();
	private final Object pauseLock = new Object();
	private boolean pauseWork;
	private volatile boolean exitTasksEarly;

	public ImageWorker(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
		this.resources = context.getResources();
		this.imageCache = new ImageCache(this, new ImageCacheParams(this.context.getCacheDir()));
	}

	/**
	 * Replaces this worker's cache with one made from the given settings.
	 */
	public void addImageCache(ImageCacheParams params) {
		imageCache = new ImageCache(this, params);
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	/**
	 * Called on the main thread with each image set on a view.
	 */
	public void setOnImageLoadedListener(OnImageLoadedListener listener) {
		this.listener = listener;
	}

	public void loadImage(ImageFile imageFile, ImageView imageView) {
		if (imageFile == null || imageView == null) {
			return;
		}
		cancel(imageView);
		String key = cacheKey(imageFile);
		Bitmap cached = imageCache.get(key);
		if (cached != null) {
			show(imageFile, imageView, cached);
			return;
		}
		if (imageFile.getDefaultResId() != 0) {
			imageView.setImageResource(imageFile.getDefaultResId());
		} else {
			imageView.setImageDrawable(null);
		}
		LoadTask task = new LoadTask(imageFile, key, imageView);
		tasks.put(imageView, task);
		task.future = EXECUTOR.submit(task);
	}

	public void display(ImageFile imageFile, ImageView imageView) {
		loadImage(imageFile, imageView);
	}

	public void displayImage(ImageFile imageFile, ImageView imageView) {
		loadImage(imageFile, imageView);
	}

	public void loadSingleImg(ImageFile imageFile, ImageView imageView) {
		loadImage(imageFile, imageView);
	}

	/**
	 * The image at once: from memory, else decoded from its local file; null if neither has it.
	 */
	public Bitmap getBitmap(ImageFile imageFile) {
		String key = cacheKey(imageFile);
		Bitmap bitmap = imageCache.get(key);
		if (bitmap == null) {
			File local = localFile(imageFile);
			if (local != null && local.isFile() && local.length() > 0) {
				bitmap = decodeFile(local, imageFile);
				if (bitmap != null) {
					imageCache.put(key, bitmap);
				}
			}
		}
		return bitmap;
	}

	/**
	 * While paused, loads wait before they start (as during a fling).
	 */
	public void setPauseWork(boolean pause) {
		synchronized (pauseLock) {
			pauseWork = pause;
			if (!pause) {
				pauseLock.notifyAll();
			}
		}
	}

	/**
	 * While set, loads end without decoding and nothing is set on the views.
	 */
	public void setExitTasksEarly(boolean exit) {
		exitTasksEarly = exit;
		setPauseWork(false);
	}

	/** Lets loads run (true) or ends them early (false). */
	public void setEnabled(boolean enabled) {
		setExitTasksEarly(!enabled);
	}

	/**
	 * Cancels every load under way.
	 */
	public void stopLoading() {
		for (LoadTask task : new ArrayList<LoadTask>(tasks.values())) {
			task.cancel();
		}
		tasks.clear();
	}

	public void clearCache() {
		imageCache.clear();
	}

	/**
	 * Downloads are written whole when they arrive, so nothing is held back to write.
	 */
	public void flushCache() {
	}

	/**
	 * Stops saving downloads that have no file of their own; the memory cache stays.
	 */
	public void closeCache() {
		imageCache.close();
	}

	private void cancel(ImageView imageView) {
		LoadTask task = tasks.remove(imageView);
		if (task != null) {
			task.cancel();
		}
	}

	private void show(ImageFile imageFile, ImageView imageView, Bitmap bitmap) {
		Drawable drawable = new BitmapDrawable(resources, bitmap);
		imageView.setImageDrawable(drawable);
		if (listener != null) {
			listener.onImageLoaded(imageFile, drawable);
		}
	}

	private void deliver(LoadTask task, Bitmap bitmap) {
		ImageView imageView = task.viewRef.get();
		if (imageView == null || tasks.get(imageView) != task) {
			return;
		}
		tasks.remove(imageView);
		if (bitmap != null && !task.cancelled && !exitTasksEarly) {
			show(task.request, imageView, bitmap);
		}
	}

	private static String cacheKey(ImageFile imageFile) {
		String source = imageFile.getFile() != null ? imageFile.getPath() : imageFile.getUrl();
		return source + '|' + imageFile.getWidth() + 'x' + imageFile.getHeight() + '|'
				+ imageFile.getCompressFormat() + '|' + imageFile.getTimestamp() + '|'
				+ (imageFile.getCascadePath() != null);
	}

	/**
	 * The image's own file, else for a url the file it is saved under in the cache folder.
	 */
	private File localFile(ImageFile imageFile) {
		if (imageFile.getFile() != null) {
			return imageFile.getFile();
		}
		File dir = imageCache.getDiskCacheDir();
		String url = imageFile.getUrl();
		if (dir == null || url == null || url.length() == 0) {
			return null;
		}
		return new File(dir, hash(url));
	}

	private Bitmap decode(ImageFile imageFile) {
		File local = localFile(imageFile);
		if (local != null && local.isFile() && local.length() > 0) {
			return decodeFile(local, imageFile);
		}
		String url = imageFile.getUrl();
		if (url == null || url.length() == 0) {
			return null;
		}
		byte[] data;
		try {
			String scheme = Uri.parse(url).getScheme();
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				data = download(url);
				if (data != null && local != null) {
					save(data, local);
				}
			} else if (scheme == null) {
				data = FileUtil.readAll(new FileInputStream(url));
			} else {
				data = FileUtil.readAll(context.getContentResolver().openInputStream(Uri.parse(url)));
			}
		} catch (IOException | RuntimeException e) {
			Log.w(TAG, "load " + url + ": " + e);
			return null;
		}
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		prepare(options, imageFile);
		return fit(BitmapFactory.decodeByteArray(data, 0, data.length, options), imageFile);
	}

	private Bitmap decodeFile(File file, ImageFile imageFile) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		prepare(options, imageFile);
		return fit(BitmapFactory.decodeFile(file.getPath(), options), imageFile);
	}

	/**
	 * Turns bounds-only options into decoding ones: the largest power-of-two reduction that keeps
	 * both sides at least the requested size.
	 */
	private static void prepare(BitmapFactory.Options options, ImageFile imageFile) {
		int sampleSize = 1;
		int reqWidth = imageFile.getWidth();
		int reqHeight = imageFile.getHeight();
		if (reqWidth > 0 && reqHeight > 0) {
			while (options.outWidth / (sampleSize * 2) >= reqWidth
					&& options.outHeight / (sampleSize * 2) >= reqHeight) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = imageFile.getCompressFormat() == Bitmap.CompressFormat.JPEG
				? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
	}

	/**
	 * An image with a cascade path is cut to its box's proportions; no face detector runs here, so
	 * the cut is centred.
	 */
	private static Bitmap fit(Bitmap bitmap, ImageFile imageFile) {
		int reqWidth = imageFile.getWidth();
		int reqHeight = imageFile.getHeight();
		if (bitmap == null || imageFile.getCascadePath() == null || reqWidth <= 0 || reqHeight <= 0) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if ((long) width * reqHeight > (long) height * reqWidth) {
			int cut = (int) ((long) height * reqWidth / reqHeight);
			return Bitmap.createBitmap(bitmap, (width - cut) / 2, 0, Math.max(cut, 1), height);
		}
		int cut = (int) ((long) width * reqHeight / reqWidth);
		return Bitmap.createBitmap(bitmap, 0, (height - cut) / 2, width, Math.max(cut, 1));
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "load " + url + ": HTTP " + connection.getResponseCode());
				return null;
			}
			return FileUtil.readAll(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Written to a temporary file first, so that a half-written file is never read as the image.
	 */
	private static void save(byte[] data, File file) {
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			return;
		}
		File temp = new File(file.getPath() + ".tmp");
		try {
			OutputStream out = new FileOutputStream(temp);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			if (!temp.renameTo(file)) {
				temp.delete();
			}
		} catch (IOException e) {
			Log.w(TAG, "save " + file + ": " + e);
			temp.delete();
		}
	}

	private static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}

	private class LoadTask implements Runnable {
		final ImageFile request;
		final String key;
		final WeakReference<ImageView> viewRef;
		volatile boolean cancelled;
		Future<?> future;

		LoadTask(ImageFile request, String key, ImageView imageView) {
			this.request = request;
			this.key = key;
			this.viewRef = new WeakReference<ImageView>(imageView);
		}

		void cancel() {
			cancelled = true;
			if (future != null) {
				future.cancel(true);
			}
		}

		@Override
		public void run() {
			synchronized (pauseLock) {
				while (pauseWork && !cancelled) {
					try {
						pauseLock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			if (cancelled || exitTasksEarly) {
				return;
			}
			ImageCache cache = imageCache;
			Bitmap bitmap = cache.get(key);
			if (bitmap == null) {
				bitmap = decode(request);
				if (bitmap != null) {
					cache.put(key, bitmap);
				}
			}
			final Bitmap result = bitmap;
			handler.post(new Runnable() {
				@Override
				public void run() {
					deliver(LoadTask.this, result);
				}
			});
		}
	}
}
