package com.calvovio.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.hike.libary.ui.RecyclingImageView;

/**
 * An image view that the user zooms with two fingers or a double tap (up to 4x) and pans while
 * zoomed. The image starts fitted into the view and centred, and is never moved off it: an image
 * edge stops at the view's edge, and a side smaller than the view stays centred. With a frame set
 * the image starts covering the frame instead and always keeps it covered.
 */
public class PhotoView extends RecyclingImageView {

	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	/** Fits the image into the view, or over the frame. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and pan on top of the fitted image. */
	private final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF bounds = new RectF();
	private final RectF displayRect = new RectF();
	private final float[] values = new float[9];
	private RectF frame;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX() - getPaddingLeft(),
						detector.getFocusY() - getPaddingTop());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!scaleDetector.isInProgress()) {
					userMatrix.postTranslate(-distanceX, -distanceY);
					apply();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (getScale() > 1f) {
					userMatrix.reset();
					apply();
				} else {
					zoomBy(DOUBLE_TAP_SCALE, e.getX() - getPaddingLeft(), e.getY() - getPaddingTop());
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	/**
	 * Keeps the image covering the given area (in the view's content coordinates, inside the
	 * padding), or fits it into the whole view again when null; the image is fitted anew.
	 */
	public void setFrame(RectF frame) {
		this.frame = frame == null ? null : new RectF(frame);
		resetMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		ViewParent parent = getParent();
		if (parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// While zoomed the drag pans the image rather than the pager around it.
			parent.requestDisallowInterceptTouchEvent(getScale() > 1f);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private float getScale() {
		userMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		userMatrix.postScale(target / scale, target / scale, focusX, focusY);
		apply();
	}

	private void resetMatrix() {
		if (userMatrix == null) {
			// Called from the image view's constructor, before this view's fields are set.
			return;
		}
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		if (dw <= 0 || dh <= 0) {
			return;
		}
		if (frame != null) {
			bounds.set(frame);
		} else {
			bounds.set(0, 0, width, height);
		}
		float scale = frame != null
				? Math.max(bounds.width() / dw, bounds.height() / dh)
				: Math.min(bounds.width() / dw, bounds.height() / dh);
		baseMatrix.setScale(scale, scale);
		baseMatrix.postTranslate(bounds.centerX() - dw * scale / 2f, bounds.centerY() - dh * scale / 2f);
		userMatrix.reset();
		apply();
	}

	/**
	 * Moves the image back within its bounds, then shows it with the combined matrix.
	 */
	private void apply() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		float dx = 0;
		float dy = 0;
		if (displayRect.width() <= bounds.width()) {
			dx = bounds.centerX() - displayRect.centerX();
		} else if (displayRect.left > bounds.left) {
			dx = bounds.left - displayRect.left;
		} else if (displayRect.right < bounds.right) {
			dx = bounds.right - displayRect.right;
		}
		if (displayRect.height() <= bounds.height()) {
			dy = bounds.centerY() - displayRect.centerY();
		} else if (displayRect.top > bounds.top) {
			dy = bounds.top - displayRect.top;
		} else if (displayRect.bottom < bounds.bottom) {
			dy = bounds.bottom - displayRect.bottom;
		}
		userMatrix.postTranslate(dx, dy);
		drawMatrix.postTranslate(dx, dy);
		setImageMatrix(drawMatrix);
	}
}
