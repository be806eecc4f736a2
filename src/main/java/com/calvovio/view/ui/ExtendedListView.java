/*
 * A LoadMoreListView that positions an extra panel beside its vertical scrollbar thumb. The panel
 * is drawn by hand and is not added as a child. onMeasure caches the measure specs and sizes the
 * panel, onScroll computes the thumb geometry, moves the panel and reports the item under the
 * thumb's center, onLayout reapplies the last position, and dispatchDraw draws the panel over the
 * rows. awakenScrollBars schedules panelHider on a handler, which is cancelled on detach.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.calvovio.R;

/**
 * Extended {@link ListView} with auto-defined side scrolly panel.
 * 
 */
public class ExtendedListView extends LoadMoreListView implements AbsListView.OnScrollListener
{
    public interface OnPositionChangedListener
    {
        void onPositionChanged(ExtendedListView sender, int position, View scrollBarPanel);

        void onPanelMoved(View sender, int top);
    }

    private OnPositionChangedListener positionListener;

    /**
     * Inflated without being attached, so it never appears in getChildAt and must be measured,
     * laid out and drawn manually.
     */
    View scrollBarPanel = null;
    private int panelTop = 0;
    /**
     * Starts at -1 so the first item found under the thumb is always reported.
     */
    private int currentPosition = -1;
    /**
     * Cached by onMeasure so onScroll can remeasure the panel after the listener changes it.
     */
    private int widthMeasureSpec, heightMeasureSpec;

    private Animation inAnimation = null;
    Animation outAnimation = null;

    public ExtendedListView(Context context)
    {
        this(context, null);
    }

    public ExtendedListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ExtendedListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Registers this view with the parent class so its onScroll override runs;
        // LoadMoreListView still gets each scroll through super.onScroll.
        super.setOnScrollListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendedListView);
        // Attribute indices 0, 1 and 2 are the panel layout, the in animation and the out
        // animation; a missing panel id reads as -1 and means no panel.
        int id = a.getResourceId(0, -1);
        int inAnim = a.getResourceId(1, R.anim.in_animation);
        int outAnim = a.getResourceId(2, R.anim.out_animation);
        a.recycle();

        if (id != -1)
        {
            setScrollBarPanel(id);
        }

        // The system scrollbar fade time is applied to the out animation so the panel hides at the
        // same pace as the scrollbar.
        int duration = ViewConfiguration.getScrollBarFadeDuration();

        if (inAnim > 0)
        {
            inAnimation = AnimationUtils.loadAnimation(getContext(), inAnim);
        }

        if (outAnim > 0)
        {
            outAnimation = AnimationUtils.loadAnimation(getContext(), outAnim);
            outAnimation.setDuration(duration);
            outAnimation.setAnimationListener(new PanelAnimationListener(this));
        }
    }

    // ------------------------------------------------------------------------
    // Handling position changing
    // ------------------------------------------------------------------------

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
        // Nothing is computed without a listener, a panel or items.
        if ((positionListener != null) && (scrollBarPanel != null) && (totalItemCount > 0))
        {
            int scrollWidth = getVerticalScrollbarWidth();
            // Thumb size and top are scaled from the scroll range to the view height; the first
            // operand is cast to float so the division keeps its fraction. With height 1000,
            // extent 200, range 1000 and offset 400, thumbHeight = 200 and thumbTop = 800·400/800
            // = 400. If range equals extent and offset is 0, 0/0 gives NaN and Math.round returns
            // 0.
            int thumbHeight = Math.round(((float) getMeasuredHeight()
                    * computeVerticalScrollExtent())
                    / computeVerticalScrollRange());
            int thumbTop = Math
                    .round((((float) getMeasuredHeight() - thumbHeight) * computeVerticalScrollOffset())
                            / (computeVerticalScrollRange() - computeVerticalScrollExtent()));
            // The thumb height counts as at least twice the scrollbar width. With scrollWidth 10
            // and thumbHeight 200, center = 400 + 100 = 500.
            int center = thumbTop + ((thumbHeight >= scrollWidth * 2 ? thumbHeight : scrollWidth * 2) / 2);

            int count = getChildCount();
            for (int i = 0; i < count; i++)
            {
                View child = getChildAt(i);

                // Skips children that do not strictly contain the center; the first match is
                // taken.
                if ((child == null) || (center <= child.getTop()) || (center >= child.getBottom()))
                {
                    continue;
                }

                // The listener fires only when the item changes, and the panel is then remeasured
                // because the listener may have altered its content.
                if (currentPosition != firstVisibleItem + i)
                {
                    currentPosition = firstVisibleItem + i;
                    positionListener.onPositionChanged(this, currentPosition, scrollBarPanel);
                    measureChild(scrollBarPanel, widthMeasureSpec, heightMeasureSpec);
                }
                break;
            }

            // Centres the panel on the thumb and puts its right edge against the scrollbar's left
            // edge.
            panelTop = center - (scrollBarPanel.getMeasuredHeight() / 2);

            int left = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth()
                    - getVerticalScrollbarWidth();

            System.out.println("left==" + left + " top==" + panelTop + " bottom==" + (left + scrollBarPanel.getMeasuredWidth()) + " right==" + (panelTop + scrollBarPanel.getMeasuredHeight()));
            scrollBarPanel.layout(left, panelTop, left + scrollBarPanel.getMeasuredWidth(), panelTop + scrollBarPanel.getMeasuredHeight());

            positionListener.onPanelMoved(this, panelTop);
        }
        // Called even when the guard fails, so the parent class sees every scroll.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener)
    {
        positionListener = listener;
    }

    // ------------------------------------------------------------------------
    // Handling custom scrollbars drawing (scroll panel)
    // ------------------------------------------------------------------------

    /**
     * Set panel to draw when user is scrolling list view
     * 
     * @param panel
     *            The panel to display over the list.
     */
    public void setScrollBarPanel(View panel)
    {
        scrollBarPanel = panel;
        // The panel starts out GONE, and requestLayout makes onMeasure and onLayout size and place
        // it.
        scrollBarPanel.setVisibility(GONE);
        this.requestLayout();
    }

    /**
     * Set panel to draw when user is scrolling list view
     * 
     * @param id
     *            A resource identifier that represents the panel resource which will be inflated,
     *            assigned to
     *            {@link #scrollBarPanel} and displayed over the list when users scroll.
     */
    public void setScrollBarPanel(int id)
    {
        // Passing this with attachToRoot false gives the panel layout params from this view
        // without making it a child.
        View scrollPanel = LayoutInflater.from(getContext()).inflate(id, this, false);
        setScrollBarPanel(scrollPanel);
    }

    /**
     * Get the panel with this list
     * 
     * @return The panel shown when user scrolls the list.
     */
    public View getScrollBarPanel()
    {
        return scrollBarPanel;
    }

    // ------------------------------------------------------------------------
    // Handling scroll bar wake-up
    // ------------------------------------------------------------------------

    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate)
    {
        boolean result = super.awakenScrollBars(startDelay, invalidate);
        if (result && (scrollBarPanel != null))
        {
            if ((scrollBarPanel.getVisibility() == View.GONE) && (inAnimation != null))
            {
            }

            // Any pending hider is removed first so only one is ever queued. postAtTime works on
            // the uptime clock that currentAnimationTimeMillis returns, so it runs startDelay ms
            // from now.
            handler.removeCallbacks(panelHider);
            handler.postAtTime(panelHider, AnimationUtils.currentAnimationTimeMillis() + startDelay);
        }

        return result;
    }

    /**
     * Created with the constructing thread's looper, so panelHider runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable panelHider = new Runnable()
    {
        @Override
        public void run()
        {
            if (outAnimation != null)
            {
            }
        }
    };

    // ------------------------------------------------------------------------
    // Resizing & changing panel position
    // ------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The specs are cached and the panel is measured only once an adapter is set; until then
        // the panel keeps its old or zero size.
        if ((scrollBarPanel != null) && (getAdapter() != null))
        {
            this.widthMeasureSpec = widthMeasureSpec;
            this.heightMeasureSpec = heightMeasureSpec;
            measureChild(scrollBarPanel, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (scrollBarPanel != null)
        {
            // Reuses the panelTop from the last onScroll, which is 0 before any scroll.
            left = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth()
                    - getVerticalScrollbarWidth();
            scrollBarPanel.layout(left, panelTop, left + scrollBarPanel.getMeasuredWidth(),
                    panelTop + scrollBarPanel.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // The panel is drawn after the rows so it appears on top, and only while VISIBLE.
        super.dispatchDraw(canvas);
        if ((scrollBarPanel != null) && (scrollBarPanel.getVisibility() == View.VISIBLE))
        {
            drawChild(canvas, scrollBarPanel, getDrawingTime());
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops a pending hider so it does not run after the view leaves the window.
        handler.removeCallbacks(panelHider);
    }
}
