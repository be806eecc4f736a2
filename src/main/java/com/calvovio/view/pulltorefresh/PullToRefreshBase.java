package com.calvovio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A view (the refreshable view) under a header that a pull at the view's top draws out. Released
 * past the header's height, or by setRefreshing, the header stays with a spinning progress and
 * the listener is told, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int HEADER_HEIGHT_DP = 56;
	/** The header follows this fraction of the pull. */
	private static final float PULL_RESISTANCE = .5f;

	private final FrameLayout header;
	private final T refreshableView;
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener<T> refreshListener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (getResources().getDisplayMetrics().density * HEADER_HEIGHT_DP);
		header = new FrameLayout(context);
		ProgressBar progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		header.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context, attrs);
		// The view takes the layout's attributes; the id stays with this layout.
		refreshableView.setId(View.NO_ID);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** Makes the view to refresh, with the attributes the layout set. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	/** Shows the header and tells the listener, as a pull would. */
	public void setRefreshing() {
		refreshing = true;
		setHeaderHeight(headerHeight);
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		if (params.height != height) {
			params.height = height;
			header.setLayoutParams(params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && ev.getY() - downY > touchSlop && !refreshableView.canScrollVertically(-1)) {
				pulling = true;
				downY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && ev.getY() - downY > touchSlop && !refreshableView.canScrollVertically(-1)) {
				pulling = true;
				downY = ev.getY();
			}
			if (pulling) {
				setHeaderHeight((int) (Math.max(ev.getY() - downY, 0) * PULL_RESISTANCE));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean release = pulling && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& header.getLayoutParams().height >= headerHeight;
			pulling = false;
			if (release) {
				setRefreshing();
			} else {
				setHeaderHeight(0);
			}
			return true;
		}
		return false;
	}
}
