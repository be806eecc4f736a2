package com.calvovio.view.ui.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.calvovio.view.ui.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of its adapter's items, turned by dragging or flinging up and down. The item in the
 * middle, between two lines, is the current one; the items around it fade with distance. When the
 * wheel stops it settles on the nearest item. Each time the current item changes (while it turns,
 * or when it is set) the changing listeners are told the old and new index.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	/** The item at the middle, fractional while the wheel turns. */
	private float position;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;
	private final Scroller scroller;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		textPaint.setColor(0xFF333333);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
		itemHeight = Math.round(textPaint.getTextSize() * 2.2f);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	/**
	 * Shows these items. The current index stays where it is when the new items have it, else it
	 * moves to the last item; the listeners are not told of this.
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		scroller.forceFinished(true);
		currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
		position = currentItem;
		invalidate();
	}

	/**
	 * How many items the wheel shows at once; its height follows.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Turns the wheel to the item at once; an index outside the items goes to the nearest one.
	 */
	public void setCurrentItem(int index) {
		scroller.forceFinished(true);
		setPosition(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void setPosition(float newPosition) {
		position = Math.max(0, Math.min(newPosition, Math.max(0, getItemsCount() - 1)));
		int index = Math.round(position);
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	/**
	 * Moves the wheel onto the nearest item.
	 */
	private void settle() {
		int target = Math.round(position);
		int from = Math.round(position * itemHeight);
		int distance = target * itemHeight - from;
		if (distance == 0) {
			setPosition(target);
		} else {
			scroller.startScroll(0, from, 0, distance, 200);
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getPaddingLeft() + width / 2f;
		canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getPaddingLeft() + width,
				centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getPaddingLeft() + width,
				centerY + itemHeight / 2f, linePaint);
		int count = getItemsCount();
		float half = visibleItems / 2f + 0.5f;
		int first = Math.max(0, (int) Math.floor(position - half));
		int last = Math.min(count - 1, (int) Math.ceil(position + half));
		float baselineOffset = -(textPaint.ascent() + textPaint.descent()) / 2f;
		for (int i = first; i <= last; i++) {
			float distance = Math.abs(i - position);
			if (distance >= half) {
				continue;
			}
			CharSequence text = adapter.getItemText(i);
			if (text == null) {
				continue;
			}
			text = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END);
			textPaint.setAlpha(Math.round(255 * (1 - distance / half)));
			float y = centerY + (i - position) * itemHeight + baselineOffset;
			canvas.drawText(text, 0, text.length(), centerX, y, textPaint);
		}
		textPaint.setAlpha(255);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = event.getY();
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			lastY = event.getY();
			setPosition(position - dy / itemHeight);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > minFlingVelocity) {
				scroller.fling(0, Math.round(position * itemHeight), 0, Math.round(-velocity), 0, 0, 0,
						(getItemsCount() - 1) * itemHeight);
				postInvalidateOnAnimation();
			} else {
				settle();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			setPosition(scroller.getCurrY() / (float) itemHeight);
			if (scroller.isFinished()) {
				settle();
			} else {
				postInvalidateOnAnimation();
			}
		}
	}
}
