package com.calvovio.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvovio.view.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A square crop frame over an image. The user zooms and moves the image under the frame (the
 * image always covers it), and the crop is the part of the bitmap that lies inside the frame.
 * Outside the frame the image is dimmed.
 */
public class ImageCropView extends FrameLayout {

	private final PhotoView imageView;
	private final RectF frame = new RectF();
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ImageCropView(Context context) {
		this(context, null);
	}

	public ImageCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new PhotoView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		shadePaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The view that shows the image; an image loader may set the bitmap on it.
	 */
	public ImageView getImageView() {
		return imageView;
	}

	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Same as {@link #decodeBitmap(String, Bitmap.Config)}.
	 */
	public Bitmap a(String path, Bitmap.Config config) throws IOException {
		return decodeBitmap(path, config);
	}

	/**
	 * Crops the shown bitmap to the frame, at the bitmap's own resolution, in the given pixel
	 * format, and writes the crop as a JPEG to the path. Returns the crop, or null when no bitmap is
	 * shown yet.
	 */
	public Bitmap decodeBitmap(String path, Bitmap.Config config) throws IOException {
		Drawable drawable = imageView.getDrawable();
		if (!(drawable instanceof BitmapDrawable) || frame.isEmpty()) {
			return null;
		}
		Bitmap source = ((BitmapDrawable) drawable).getBitmap();
		if (source == null || source.isRecycled() || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return null;
		}
		Matrix inverse = new Matrix();
		if (!imageView.getImageMatrix().invert(inverse)) {
			return null;
		}
		// The frame in the drawable's coordinates, then in the bitmap's pixels.
		RectF area = new RectF(frame);
		inverse.mapRect(area);
		float sx = source.getWidth() / (float) drawable.getIntrinsicWidth();
		float sy = source.getHeight() / (float) drawable.getIntrinsicHeight();
		Rect src = new Rect(Math.round(area.left * sx), Math.round(area.top * sy),
				Math.round(area.right * sx), Math.round(area.bottom * sy));
		if (!src.intersect(0, 0, source.getWidth(), source.getHeight())) {
			return null;
		}
		Bitmap crop = Bitmap.createBitmap(src.width(), src.height(), config);
		new Canvas(crop).drawBitmap(source, src, new Rect(0, 0, src.width(), src.height()),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot make " + dir);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			if (!crop.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("cannot write " + path);
			}
		} finally {
			out.close();
		}
		return crop;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The largest square that fits, centred.
		float side = Math.min(w, h);
		frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
		imageView.setFrame(frame);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (frame.isEmpty()) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		canvas.drawRect(0, 0, w, frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, w, h, shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadePaint);
		canvas.drawRect(frame, framePaint);
	}
}
