package com.calvovio.crop;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops an image into a file: the centred square when asked, scaled down to the largest size. The
 * result comes to the activity's onActivityResult with {@link #REQUEST_CROP}, RESULT_OK once the
 * file is written, and the output Uri in the data ({@link #getOutput}).
 */
public class Crop {

	public static final int REQUEST_CROP = 6709;

	private final Uri source;
	private Uri output;
	private int maxWidth;
	private int maxHeight;
	private boolean square;

	public Crop(Uri source) {
		this.source = source;
	}

	public Crop output(Uri output) {
		this.output = output;
		return this;
	}

	public Crop withMaxSize(int width, int height) {
		maxWidth = width;
		maxHeight = height;
		return this;
	}

	public Crop asSquare() {
		square = true;
		return this;
	}

	/** Crops on a background thread; nothing comes back without an output. */
	public void start(final Activity activity) {
		if (output == null) {
			return;
		}
		Intent data = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output);
		final PendingIntent result = activity.createPendingResult(REQUEST_CROP, data,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean written = crop(activity);
				try {
					result.send(written ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
				} catch (PendingIntent.CanceledException e) {
					Log.w("Crop", "the activity no longer waits for the crop", e);
				}
			}
		}).start();
	}

	private boolean crop(Activity activity) {
		try {
			Bitmap image;
			try (InputStream in = activity.getContentResolver().openInputStream(source)) {
				image = BitmapFactory.decodeStream(in);
			}
			if (image == null) {
				return false;
			}
			int width = image.getWidth();
			int height = image.getHeight();
			if (square) {
				int side = Math.min(width, height);
				image = Bitmap.createBitmap(image, (width - side) / 2, (height - side) / 2, side, side);
				width = height = side;
			}
			float scale = 1f;
			if (maxWidth > 0 && maxHeight > 0) {
				scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
			}
			if (scale < 1f) {
				image = Bitmap.createScaledBitmap(image, Math.round(width * scale), Math.round(height * scale), true);
			}
			try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
				return image.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		} catch (Exception e) {
			Log.e("Crop", "cannot crop " + source, e);
			return false;
		}
	}

	/** The cropped image's Uri in a crop result's data. */
	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}
}
