/*
 * Draws the header of the current section at the top of the list, over its rows, and keeps it
 * pinned while the list scrolls. The constructors register the list as its own scroll listener.
 * Each onScroll asks the PinnedHeaderAdapter for the section, gets and lays out its header view,
 * and computes headerOffset so the next section header pushes it up. dispatchDraw then paints that
 * header after the rows, shifted by the offset. dispatchTouchEvent sends down-presses on the
 * header to its user icon or follow button, because the header is only drawn and is not a real
 * child.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.calvovio.R;
import com.calvovio.adapter.SectionedAdapter;

/***
 * 带有固定分段头部的列表，分段信息通过pinnedAdapter获取
 */
public class TPinnedHeaderListView extends ScroolListView implements
		AbsListView.OnScrollListener {

	/**
	 * Header view drawn over the list, or null when nothing is pinned; it is reset on every
	 * adapter change and whenever onScroll leaves pinned mode.
	 */
	private View pinnedHeaderView;

	/**
	 * Holds the getPositionForSection value of the last shown section; when the next value
	 * differs, the old header view is not passed for reuse.
	 */
	private int currentSection = 0;

	/**
	 * Vertical shift applied when drawing the pinned header: 0 normally, negative while the next
	 * section header pushes it up.
	 */
	private float headerOffset;
	//记录宽高的测量模式
	private int widthMode;

	private int heightMode;

	private boolean pinHeaders = true;

	/**
	 * Taken from the adapter in setAdapter; every step of onScroll gets its section data through
	 * it.
	 */
	private PinnedHeaderAdapter pinnedAdapter;

	/**
	 * Outside listener: the list itself stays the registered listener and forwards events to this
	 * one.
	 */
	private OnScrollListener scrollListener;

	private OnInternalScrollListener internalScrollListener;

	/**
	 * Section whose header getPinnedHeader last laid out; a different section forces a new layout.
	 */
	private int pinnedHeaderPosition = 0;

	public TPinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public TPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TPinnedHeaderListView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Registers through super because the overridden setOnScrollListener would only store the
		// listener; without this, onScroll never runs and no header is pinned.
		super.setOnScrollListener(this);
	}

	public void setPinHeaders(boolean pinHeaders) {
		this.pinHeaders = pinHeaders;
	}

	@Override
	public void setOnScrollListener(OnScrollListener scrollListener) {
		// Only stored: onScroll forwards to it just while headers are pinned, and
		// onScrollStateChanged forwards every time.
		this.scrollListener = scrollListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Drops the old header so a view from the previous adapter is not reused.
		pinnedHeaderView = null;
		// The adapter, or the object its b() returns for that type, must implement
		// PinnedHeaderAdapter, or the cast throws ClassCastException.
		if (adapter instanceof com.nhaarman.listviewanimations.a.a.b) {
			pinnedAdapter = (PinnedHeaderAdapter) ((com.nhaarman.listviewanimations.a.a.b) adapter)
					.b();
		} else {
			pinnedAdapter = (PinnedHeaderAdapter) adapter;
		}
		super.setAdapter(adapter);
	}
	/**
	 * 拦截落在固定头部上的按下事件，转交给头像和关注按钮处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // Only ACTION_DOWN is examined; other actions, and downs outside the header, reach the
	    // list as usual.
	    boolean intercepted = false;
	    switch (ev.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	        if(pinnedHeaderView != null) {
	            Rect rect = new Rect();
	            pinnedHeaderView.getLocalVisibleRect(rect);    // 获取pinnedHeaderView在自身坐标系中的可见区域
	            // 如果点击了pinnedHeaderView区域
	            if (rect.contains((int)ev.getX(), (int)ev.getY())) {
	                View userIcon = pinnedHeaderView.findViewById(R.id.home_item_userico);
	                if (userIcon != null) {
	                	Rect rect2 =new Rect();
		                //获取userIcon在屏幕坐标系中的矩形可见区域
		                userIcon.getGlobalVisibleRect(rect2);
		                // 如果点击了userIcon区域,调用userIcon的点击事件
		                if (isPointInView(ev.getX(), ev.getY(), userIcon)) {
		                	// The header is drawn rather than attached, so its children never get
		                	// touches; the click has to be fired by hand.
		                	userIcon.performClick();
		                	intercepted = true;
		                    break;
		                }
	                } 
	                
	                View bgSetup = pinnedHeaderView.findViewById(R.id.follower);
	                if(bgSetup!=null&&bgSetup.getVisibility()==View.VISIBLE){
	                	if (isPointInView(ev.getX(), ev.getY(), bgSetup)) {
	                		// The list is set as the button's tag before the click, and the list
	                		// is invalidated so the pinned header is redrawn after it.
	                		bgSetup.setTag(this);
	                		bgSetup.performClick();
	                		invalidate();	
		                	intercepted = true;
		                    break;
		                }
	                }
	                // A press anywhere else on the header is consumed, so the row drawn under it
	                // does not receive it.
	                intercepted = true;
	            }
	        }
	    }
	    return intercepted? true: super.dispatchTouchEvent(ev);
	}
	
	/** 
	 * 列表滑动事件
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// The internal listener gets every scroll event, including those where no header is
		// pinned.
		if (internalScrollListener != null) {
			internalScrollListener.onInternalScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		// Pins only when the adapter has items, pinning is on and the first visible row lies past
		// the list's header views; otherwise the else branch clears the header.
		if (pinnedAdapter != null && pinnedAdapter.getCount() != 0 && pinHeaders
				&& (firstVisibleItem >= getHeaderViewsCount())) {

			/** 列表滑动事件 */
			if (scrollListener != null) {
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}

			// Converts to an adapter position: with 2 header views and firstVisibleItem 5,
			// position 3 is looked up.
			int listPosition = firstVisibleItem - getHeaderViewsCount();
			int realPosition = listPosition;

			int section = pinnedAdapter.getSectionForPosition(realPosition);

			View pinnedView = pinnedHeaderView;

			// This value is compared with currentSection: when they are equal the section has not
			// changed, and the old view may be reused.
			int nextSection = pinnedAdapter
					.getPositionForSection(section);

			//分段变化时不复用旧的头部
			pinnedHeaderView = getPinnedHeader(section,
					currentSection == nextSection ? pinnedView : null);

			layoutHeader(pinnedHeaderView);
			//更新section
			currentSection = nextSection;
			//更新headOffset
			headerOffset = 0f;

			// Walks the visible rows; i - realPosition is the child index counted from the first
			// visible row.
			for (int i = realPosition; i < realPosition + visibleItemCount; i++) {
				if (pinnedAdapter.isSectionHeader(i)) {
					View datumView = getChildAt(i - realPosition);

					float datumTop = datumView.getTop();
					float pinnedViewHeight = pinnedHeaderView
							.getMeasuredHeight();
					// Rows are first made visible again, because earlier scrolls may have hidden
					// them.
					datumView.setVisibility(View.VISIBLE);
					// 下一个分段头部顶到固定头部时将其上推，已到顶的分段头部隐藏
					if (pinnedViewHeight >= datumTop && datumTop > 0) {
						// Example: a 100 px pinned header and a 100 px section row whose top is at
						// 60 give an offset of -40, so the pinned header's bottom meets that row.
						headerOffset = datumTop - datumView.getHeight();
					} else if (datumTop <= 0) {
						datumView.setVisibility(View.INVISIBLE);
					}

				}
			}

			/** 更新pinnedheaderview */
			invalidate();
		} else {
			// Clearing the header makes dispatchDraw draw nothing; the rows hidden while pinned
			// are shown again.
			pinnedHeaderView = null;
			headerOffset = 0f;
			// 还原原有的listview item条目
			for (int i = firstVisibleItem; i < firstVisibleItem
					+ visibleItemCount; i++) {
				View datumView = getChildAt(i);
				if (datumView != null) {
					datumView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/** 
	 * 获得分段对应的header，分段或复用的view变化时重新布局
	 */
	private View getPinnedHeader(int position, View convertView) {

		// Layout is forced when the section changed or no view is reused; a view reused for the
		// same section keeps its layout.
		boolean shouldLayout = position != pinnedHeaderPosition
				|| convertView == null;

		// The adapter may fill convertView or return a new view.
		convertView = pinnedAdapter.getSectionView(position, convertView, this);

		if (shouldLayout) {
			layoutHeader(convertView);
			pinnedHeaderPosition = position;
		}

		return convertView;
	}

	/** 
	 * 测量并布局header
	 */
	private void layoutHeader(View headerView) {

		// Only views that asked for layout are measured, so an unchanged header is not measured
		// again on each scroll.
		if (headerView.isLayoutRequested()) {
			// Width follows the list, using the mode saved in onMeasure; before the first
			// onMeasure the mode is 0, which is MeasureSpec.UNSPECIFIED.
			int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), widthMode);

			ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
			int heightSpec;
			//设置了固定高度时使用精确高度，否则不限制
			if (layoutParams != null && layoutParams.height > 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,
						MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}

			headerView.measure(widthSpec, heightSpec);
			// Laid out at the origin; dispatchDraw places it with a translation.
			headerView.layout(0, 0, headerView.getMeasuredWidth(),
					headerView.getMeasuredHeight());

			headerView.setOnClickListener(new PinnedHeaderClickListener(this));
		}

	}

	/**
	 * 绘制完子view后，在顶部绘制固定的pinnedHeaderView
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Rows are drawn first, so the header paints over them.
		super.dispatchDraw(canvas);

		if (internalScrollListener != null) {
			// Reports on every draw whether a header is pinned, always with status 1.
			internalScrollListener.onPinnedHeaderChanged(
					pinnedHeaderView != null, 1);
		}

		if (pinnedAdapter != null && pinHeaders && pinnedHeaderView != null) {
			//每一次save()都和一次restore()相对应
			int saveCount = canvas.save();
			// The clip below is applied after the shift, so it bounds the header's own area in its
			// shifted position.
			canvas.translate(0, headerOffset);
			//裁剪canvas的可用范围
			canvas.clipRect(0, 0, getWidth(), pinnedHeaderView.getMeasuredHeight());
			pinnedHeaderView.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

	public void setOnInternalScrollListener(
			OnInternalScrollListener onInternalScrollListener) {
		this.internalScrollListener = onInternalScrollListener;
	}

	/**
	 * 内部滚动监听
	 */
	public interface OnInternalScrollListener {

		void onInternalScroll(AbsListView view, int firstVisibleItem,
							  int visibleItemCount, int totalItemCount);

		void onPinnedHeaderChanged(boolean headerHasChanged, int status);

		void onInternalScrollStateChanged(AbsListView view, int scrollState);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Modes saved for layoutHeader, which measures the pinned header outside normal layout.
		widthMode = MeasureSpec.getMode(widthMeasureSpec);
		heightMode = MeasureSpec.getMode(heightMeasureSpec);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setOnItemClickListener(PinnedHeaderListView.PinnedHeaderItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	/**
	 * Horizontally, the point must lie between the view's left and right in its parent;
	 * vertically, y may run from 5 up to the parent's height. The parent must be a View or the
	 * cast throws.
	 */
	public static boolean isPointInView(float x, float y, View view) {
		if (view == null) {
			throw new IllegalArgumentException("view is null!");
		}
		int left = view.getLeft();
		int right = view.getRight();
		int up = 5;
		int bottom = ((View)view.getParent()).getHeight();
		int width = view.getWidth();
		int height = view.getHeight();
		//修正点击范围
		boolean result = x >= left && x <= right && y >= up && y <= bottom;
        Log.i("View", ", x: " + x + ", left: " + left + ", right: " + right + ", y: " + y
                + ", top: " + up + ", bottom: " + bottom
                + ", width: " + width + ", height: " + height + ", result: " + result);
		return result;
	}
	
	public interface PinnedHeaderAdapter {
		int getCount();
		int getSectionForPosition(int position);
		int getPositionForSection(int section);
		boolean isSectionHeader(int position);
		View getSectionView(int section, View convertView, ViewGroup parent);
	}
	
	public static abstract class PinnedHeaderItemClickListener implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										  int position, long id) {
				SectionedAdapter adapter = null;

				// Only an exact HeaderViewListAdapter is unwrapped; the adapter found must be a
				// SectionedAdapter or the cast throws.
				if (parent.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
					ListAdapter listAdapter = ((HeaderViewListAdapter)parent.getAdapter()).getWrappedAdapter();
					if (listAdapter instanceof com.nhaarman.listviewanimations.a.a.b) {
						adapter = (SectionedAdapter) ((com.nhaarman.listviewanimations.a.a.b)listAdapter).b();
					} else {
						adapter = (SectionedAdapter)listAdapter;
					}
				} else {
					adapter = (SectionedAdapter) parent.getAdapter();
				}
				int realPosition = position;
				int section = adapter.getSectionForPosition(realPosition);
				int positionInSection = adapter.getPositionInSection(realPosition);

				// A position in section of -1 marks the section's own header row.
				if (positionInSection == -1) {
					onHeaderClick(parent, view, section, id);
				} else {
					onSectionChildClick(parent, view, section, positionInSection, id);
				}
			}

			/**（不包括Header） */
			public abstract void onSectionChildClick(AdapterView<?> parent, View view, int section, int positionInSection, long id);

			/** Header（不包括Child） */
			public abstract void onHeaderClick(AdapterView<?> parent, View view, int section, long id);
			
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarded whether or not a header is pinned.
        if (scrollListener != null) {
        	scrollListener.onScrollStateChanged(view, scrollState);
        }
	}
	
}
