package com.calvovio.view.shapeimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.hike.libary.ui.RecyclingImageView;

/**
 * An image view that draws its image inside a rounded rectangle of the given corner radius
 * (6 dp unless set), or inside a circle when it is set oval. The image keeps the placement that
 * its scale type gives it; only what lies outside the shape is left out.
 */
public class RoundedImageView extends RecyclingImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private final RectF bitmapRect = new RectF();
	private final RectF drawableRect = new RectF();
	private final RectF contentRect = new RectF();
	private final Path clipPath = new Path();
	private float cornerRadius;
	private boolean oval;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerRadius = 6 * context.getResources().getDisplayMetrics().density;
	}

	protected void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	/**
	 * An oval view draws the largest circle that fits its content area, centred.
	 */
	protected void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		contentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		if (contentRect.width() <= 0 || contentRect.height() <= 0) {
			return;
		}
		float radius = Math.min(cornerRadius, Math.min(contentRect.width(), contentRect.height()) / 2f);
		if (oval) {
			radius = Math.min(contentRect.width(), contentRect.height()) / 2f;
			float cx = contentRect.centerX();
			float cy = contentRect.centerY();
			contentRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		}
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		if (bitmap == null || bitmap.isRecycled()) {
			// Other drawables (colours, shapes) are clipped to the same outline.
			clipPath.reset();
			clipPath.addRoundRect(contentRect, radius, radius, Path.Direction.CW);
			int save = canvas.save();
			canvas.clipPath(clipPath);
			super.onDraw(canvas);
			canvas.restoreToCount(save);
			return;
		}
		// Bitmap pixels -> drawable bounds -> the image matrix of the scale type -> the padding.
		bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawableRect.set(drawable.getBounds());
		shaderMatrix.setRectToRect(bitmapRect, drawableRect, Matrix.ScaleToFit.FILL);
		Matrix imageMatrix = getImageMatrix();
		if (imageMatrix != null) {
			shaderMatrix.postConcat(imageMatrix);
		}
		shaderMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		paint.setShader(shader);
		canvas.drawRoundRect(contentRect, radius, radius, paint);
		paint.setShader(null);
	}
}
