/*
 * Lays out its first child, the target, over the padded area and watches vertical drags at the
 * target's edges. A gesture starts in startGesture and becomes a pull in checkPullStart once it
 * passes the touch slop at an edge that the mode and listeners allow. During the pull, pull moves
 * the target and that edge's bar. The gesture ends in release, which either starts the refresh or
 * load with its bar or shrinks the bar, and then animates the target back. While refreshing or
 * loading, this layout takes no touches until setRefreshing(false) or setLoading(false) is called.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Holds one scrolling child (the target). Pulling down at its top refreshes, pulling up at its end
 * loads more; a bar at the top or the bottom edge shows the pull and then the work under way.
 */
public class SwipeRefreshLayout extends ViewGroup {

	/** Which pulls are allowed; as the state of a gesture, the direction being pulled. */
	public enum Mode {
		/**
		 * This class sets the gesture state only to DISABLED, PULL_FROM_START or PULL_FROM_END.
		 * BOTH only appears as an allowed setting in pullMode.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/** The same modes under their short name. */
	public static final class b {
		public static final Mode PULL_FROM_END = Mode.PULL_FROM_END;
		public static final Mode BOTH = Mode.BOTH;

		private b() {
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface RefreshListener extends OnRefreshListener {
	}

	public interface OnLoadListener {
		void onLoadMore();
	}

	/** Implementers give either onLoad or onLoadMore. */
	public interface LoadListener extends OnLoadListener {
		default void onLoad() {
		}

		@Override
		default void onLoadMore() {
			onLoad();
		}
	}

	/** Load-more listener under its short name. */
	public interface c extends OnLoadListener {
		void a();

		@Override
		default void onLoadMore() {
			// Sends the load callback to a(), so an implementer of this interface writes only a().
			a();
		}
	}

	abstract class AnimationEndListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	private static final long RETURN_DURATION = 300;
	private static final float MAX_TRIGGER_FRACTION = .6f;
	private static final int MAX_TRIGGER_DP = 120;
	private static final int BAR_HEIGHT_DP = 4;

	/**
	 * These fields are package-visible, and the animation and listener objects built in the
	 * constructor are given this layout.
	 */
	View target;
	int originalOffsetTop;
	int currentTargetOffsetTop;
	int fromOffset;
	float currentProgress;
	float fromProgress;
	/** The direction of the pull under way, DISABLED between gestures. */
	Mode mode = Mode.DISABLED;
	final CircularProgressPainter startProgressBar;
	final CircularProgressPainter endProgressBar;

	/**
	 * The default allows only the pull from the top until setMode is called.
	 */
	private Mode pullMode = Mode.PULL_FROM_START;
	private boolean loadNoFull = true;
	private boolean refreshing;
	private boolean loading;
	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;

	private final int touchSlop;
	private final int barHeight;
	/**
	 * Negative means not yet computed. startGesture sets it once, on the first gesture that comes
	 * while the layout has a height, and then keeps it.
	 */
	private float distanceToTrigger = -1;
	private float downY;
	private boolean beingDragged;

	private final TargetOffsetAnimation returnAnimation;
	private final ProgressStartAnimation startShrinkAnimation;
	private final ProgressEndAnimation endShrinkAnimation;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		barHeight = (int) (getResources().getDisplayMetrics().density * BAR_HEIGHT_DP);
		startProgressBar = new CircularProgressPainter(this);
		endProgressBar = new CircularProgressPainter(this);
		returnAnimation = new TargetOffsetAnimation(this);
		returnAnimation.setDuration(RETURN_DURATION);
		returnAnimation.setInterpolator(new DecelerateInterpolator());
		returnAnimation.setAnimationListener(new ResetOnAnimationEndListener(this));
		startShrinkAnimation = new ProgressStartAnimation(this);
		startShrinkAnimation.setDuration(RETURN_DURATION);
		startShrinkAnimation.setAnimationListener(new ProgressResetListener(this));
		endShrinkAnimation = new ProgressEndAnimation(this);
		endShrinkAnimation.setDuration(RETURN_DURATION);
		endShrinkAnimation.setAnimationListener(new ProgressResetListener(this));
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void setMode(Mode mode) {
		pullMode = mode;
	}

	/** Whether a pull at the end loads more when the items don't fill the target. */
	public void setLoadNoFull(boolean loadNoFull) {
		this.loadNoFull = loadNoFull;
	}

	/** Shows or hides the top bar; the listener is called only for a pull. */
	public void setRefreshing(boolean refreshing) {
		// Acts only on a change, so calling this again with the same value does not restart or
		// stop the bar twice.
		if (this.refreshing != refreshing) {
			this.refreshing = refreshing;
			if (refreshing) {
				startProgressBar.start();
			} else {
				startProgressBar.stop();
			}
		}
	}

	/** Shows or hides the bottom bar; the listener is called only for a pull. */
	public void setLoading(boolean loading) {
		if (this.loading != loading) {
			this.loading = loading;
			if (loading) {
				endProgressBar.start();
			} else {
				endProgressBar.stop();
			}
		}
	}

	public boolean isLoading() {
		return loading;
	}

	public void setColorSchemeResources(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
		Context context = getContext();
		// Resolves the four resource ids to colours, and both bars get the same scheme.
		int color1 = context.getColor(colorRes1);
		int color2 = context.getColor(colorRes2);
		int color3 = context.getColor(colorRes3);
		int color4 = context.getColor(colorRes4);
		startProgressBar.setColors(color1, color2, color3, color4);
		endProgressBar.setColors(color1, color2, color3, color4);
	}

	/**
	 * This method and the two after it only forward to setColorSchemeResources.
	 */
	public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
		setColorSchemeResources(colorRes1, colorRes2, colorRes3, colorRes4);
	}

	public void setColorSchemes(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
		setColorSchemeResources(colorRes1, colorRes2, colorRes3, colorRes4);
	}

	public void c(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
		setColorSchemeResources(colorRes1, colorRes2, colorRes3, colorRes4);
	}

	void setTargetOffsetTopAndBottom(int offset) {
		target.offsetTopAndBottom(offset);
		// The offset is a delta. The stored offset is read back from the target's actual top, so
		// onLayout puts the target back at the pulled position on any relayout.
		currentTargetOffsetTop = target.getTop() - originalOffsetTop;
		invalidate();
	}

	private boolean ensureTarget() {
		// The first child is taken once and kept. Its resting top is the top padding.
		if (target == null && getChildCount() > 0) {
			target = getChildAt(0);
			originalOffsetTop = getPaddingTop();
		}
		return target != null;
	}

	private boolean allows(Mode direction) {
		return pullMode == Mode.BOTH || pullMode == direction;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		if (ensureTarget()) {
			// The target is measured exactly to the area inside the padding, whatever it asks for.
			int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
			target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Each bar is a band barHeight tall, one along the top edge and one along the bottom.
		startProgressBar.setBounds(0, 0, width, barHeight);
		endProgressBar.setBounds(0, height - barHeight, width, height);
		if (ensureTarget()) {
			int top = getPaddingTop() + currentTargetOffsetTop;
			target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(),
					top + target.getMeasuredHeight());
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Each painter may leave a save behind when its fade-out ends, so each gets its own.
		int saveCount = canvas.save();
		startProgressBar.draw(canvas);
		canvas.restoreToCount(saveCount);
		saveCount = canvas.save();
		endProgressBar.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		// The target asks this as soon as it scrolls; the pull at its edges is still watched here,
		// so the request only goes on to the parents.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// No new pull is watched while a refresh or load is running, or while the return animation
		// has started and not yet ended.
		if (!isEnabled() || !ensureTarget() || refreshing || loading || returnAnimation.hasStarted()
				&& !returnAnimation.hasEnded()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startGesture(ev.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			checkPullStart(ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			mode = Mode.DISABLED;
			break;
		}
		// Returning true takes the rest of the gesture away from the target, which happens once
		// checkPullStart has seen a pull.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || !ensureTarget() || refreshing || loading) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startGesture(ev.getY());
			// Claims the down, so that later moves reach this method when no child took the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			// The drag may already have been started in onInterceptTouchEvent. In that case only
			// pull runs.
			if (!beingDragged) {
				checkPullStart(ev.getY());
			}
			if (beingDragged) {
				pull(ev.getY() - downY);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				// Only an ACTION_UP can trigger the work. A cancel just sends the target and bar
				// back.
				release(ev.getActionMasked() == MotionEvent.ACTION_UP);
			}
			beingDragged = false;
			return true;
		}
		return false;
	}

	private void startGesture(float y) {
		downY = y;
		beingDragged = false;
		mode = Mode.DISABLED;
		currentProgress = 0;
		if (distanceToTrigger < 0 && getHeight() > 0) {
			float density = getResources().getDisplayMetrics().density;
			// Example: a 1000 px tall layout at density 2 gives min(600, 240), so the trigger
			// distance is 240 px.
			distanceToTrigger = Math.min(getHeight() * MAX_TRIGGER_FRACTION, MAX_TRIGGER_DP * density);
		}
	}

	private void checkPullStart(float y) {
		float yDiff = y - downY;
		// A downward move past the slop, with the target already at its top, starts a refresh
		// pull. This needs a refresh listener and a mode that allows it.
		if (yDiff > touchSlop && allows(Mode.PULL_FROM_START) && refreshListener != null
				&& !target.canScrollVertically(-1)) {
			mode = Mode.PULL_FROM_START;
			beingDragged = true;
			// The start point moves to where the slop was passed, so the pull is measured from
			// there and the target does not jump by the slop.
			downY = y;
		} else if (yDiff < -touchSlop && allows(Mode.PULL_FROM_END) && loadListener != null
				&& !target.canScrollVertically(1) && (loadNoFull || target.canScrollVertically(-1))) {
			mode = Mode.PULL_FROM_END;
			beingDragged = true;
			downY = y;
		}
	}

	/**
	 * The target follows half the pull, up to half the trigger distance; the bar of the pulled edge
	 * grows to full at the trigger distance.
	 */
	private void pull(float yDiff) {
		// Moving back past the start point only brings the distance down to 0. It never turns a
		// pull into the other direction.
		float distance = mode == Mode.PULL_FROM_START ? Math.max(yDiff, 0) : Math.max(-yDiff, 0);
		// If the layout had no height when the gesture began, a raw 120 px is used, without
		// density scaling.
		float trigger = distanceToTrigger > 0 ? distanceToTrigger : MAX_TRIGGER_DP;
		currentProgress = Math.min(distance / trigger, 1f);
		(mode == Mode.PULL_FROM_START ? startProgressBar : endProgressBar).setProgress(currentProgress);
		// Example with a 240 px trigger: a 180 px pull gives progress 0.75 and moves the target 90
		// px. A 300 px pull caps at progress 1 and 120 px.
		int offset = (int) (Math.min(distance, trigger) / 2);
		int targetTop = originalOffsetTop + (mode == Mode.PULL_FROM_START ? offset : -offset);
		setTargetOffsetTopAndBottom(targetTop - target.getTop());
	}

	/** A pull that reached the trigger distance starts its work; the target goes back either way. */
	private void release(boolean up) {
		// Keeps the bar's progress at the moment of release, from where the shrink can start.
		fromProgress = currentProgress;
		boolean triggered = up && currentProgress >= 1f;
		if (mode == Mode.PULL_FROM_START) {
			if (triggered) {
				setRefreshing(true);
				// The listener is not null here, because checkPullStart only starts this direction
				// when a refresh listener is set.
				refreshListener.onRefresh();
			} else {
				startShrinkAnimation.reset();
				startAnimation(startShrinkAnimation);
			}
		} else if (mode == Mode.PULL_FROM_END) {
			if (triggered) {
				setLoading(true);
				// The load listener is likewise set whenever a pull from the end was started.
				loadListener.onLoadMore();
			} else {
				endShrinkAnimation.reset();
				startAnimation(endShrinkAnimation);
			}
		}
		// The target's top at release is recorded before the return animation starts, since the
		// animation is given this layout and starts from the current position.
		fromOffset = target.getTop();
		returnAnimation.reset();
		target.startAnimation(returnAnimation);
	}
}
