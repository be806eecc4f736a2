/*
 * A view that draws a vertical slice of a larger source bitmap at its top-left corner.
 * setSourceBitmap stores the source and first shows a full copy of it. setViewWidth has to be
 * called before scrollTo, because the slice width comes from viewWidth while its height is the
 * view's own height.
 */
package com.calvovio.filter.blureffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

class ScrollableImageView extends View {

	private Bitmap sourceBitmap;
	private Bitmap shownBitmap;
	private Paint paint = new Paint();
	private int scrollOffset = 0;
	private int viewWidth;

	public ScrollableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollableImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollableImageView(Context context) {
		this(context, null);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (shownBitmap != null) {
			canvas.drawBitmap(shownBitmap, 0, 0, paint);
		}
	}
	
	public void scrollTo(float ratio) {
		// Nothing is drawn until the view has a height and a source is set.
		if (getHeight() > 0 && sourceBitmap != null && scrollOffset <= sourceBitmap.getHeight() - getHeight()) {
			// The ratio is negated into the slice's top row, so callers pass zero or negative
			// values. With ratio -100 and a view 400 high, rows 100 to 499 are shown, and the
			// source must be at least 500 rows tall.
			int offset = - (int)ratio;
			shownBitmap = Bitmap.createBitmap(sourceBitmap, 0, offset, viewWidth, getHeight());
			invalidate();
		}
	}

	public void setSourceBitmap(Bitmap sourceBitmap) {
		this.sourceBitmap = sourceBitmap;
		this.shownBitmap = Bitmap.createBitmap(sourceBitmap);
		invalidate();
	}
	
	public void setViewWidth(int width) {
		this.viewWidth = width;
	}
}
