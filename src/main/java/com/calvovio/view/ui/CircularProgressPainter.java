/*
 * Draws a circular refresh indicator into a rectangle that the owning view sets with setBounds
 * before calling draw. While running, each 2000 ms cycle fills the rectangle with one of four
 * colours and grows circles of those colours from the centre. After stop it keeps animating for up
 * to 1000 ms. start, stop and setProgress record times or progress and request a redraw; draw
 * reads those fields and keeps requesting frames while running or stopping, and when idle it shows
 * a progress value in (0, 1] as a solid centre dot.
 */
package com.calvovio.view.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class CircularProgressPainter {

    private final Paint mPaint = new Paint();
    private final RectF mBounds = new RectF();

    /**
     * Fraction used for the centre dot's radius; start and stop both reset it to 0.
     */
    private float mProgress;
    private boolean mRunning;
    /**
     * Animation clock time taken at start, and the point draw measures cycles from; setProgress
     * sets it to 0.
     */
    private long mStartTime;
    /**
     * Clock time taken at stop; it stays above 0 while the stop animation runs, and draw sets it
     * back to 0 once SCALE_DURATION has passed.
     */
    private long mStopTime;

    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private int fourthColor;
    private View view;

    public CircularProgressPainter(View view) {
        this.view = view;
        this.firstColor = DEFAULT_COLOR_1;
        this.secondColor = DEFAULT_COLOR_2;
        this.thirdColor = DEFAULT_COLOR_3;
        this.fourthColor = DEFAULT_COLOR_4;
    }

    void setColors(int p1Color, int p2Color, int p3Color, int p4Color) {
        this.firstColor = p1Color;
        this.secondColor = p2Color;
        this.thirdColor = p3Color;
        this.fourthColor = p4Color;
    }

    /**
     * Drawing area written by setBounds; it is empty until then, so draw clips everything away.
     */
    private Rect mClipBounds = new Rect();

    /**
     * Requests a redraw on the next animation frame so the new dot size shows.
     */
    void setProgress(float progress) {
        mProgress = progress;
        mStartTime = 0;
        ViewCompat.postInvalidateOnAnimation(view);
    }

    void start() {
        // A call while already running is ignored, so the cycle clock is not restarted.
        if (!mRunning) {
            mProgress = 0;
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            mRunning = true;
            view.postInvalidate();
        }
    }

    void stop() {
        if (mRunning) {
            mProgress = 0;
            mStopTime = AnimationUtils.currentAnimationTimeMillis();
            mRunning = false;
            view.postInvalidate();
        }
    }

    /**
     * Also true during the stop animation, while mStopTime is still set.
     */
    boolean isRunning() {
        return mRunning || mStopTime > 0;
    }

    void draw(Canvas canvas) {
        final Rect bounds = mClipBounds;
        final int width = bounds.width();
        final int height = bounds.height();
        // cx is half the width, and it is also the full circle radius in drawScaledCircle and
        // drawCenterDot.
        final int cx = width / 2;
        final int cy = bounds.bottom - height / 2;
        final int saveCount = canvas.save();
        canvas.clipRect(bounds);

        if (mRunning || mStopTime > 0) {
            final long now = AnimationUtils.currentAnimationTimeMillis();
            // cycleTime is the position inside the current 2000 ms cycle, and cycles counts the
            // cycles already finished.
            final long cycleTime = ((now - mStartTime) % ANIMATION_DURATION);
            final long cycles = ((now - mStartTime) / ANIMATION_DURATION);
            // Dividing by 20 ms maps the cycle onto 0 to 100; for example, 1500 ms into a cycle
            // gives a percent of 75.
            final float percent = cycleTime / (float) (ANIMATION_DURATION / 100);
            boolean refreshing = false;

            if (!mRunning) {
                // Once the stop animation has run its full 1000 ms, mStopTime is cleared so
                // isRunning turns false and nothing more is drawn.
                if (now - mStopTime >= SCALE_DURATION) {
                    mStopTime = 0;
                    return;
                }
                // While stopping, a growing transparent layer hides the bar from the centre outwards
                final long stopTime = (now - mStopTime) % SCALE_DURATION;
                // For example, 500 ms after stop gives 50 / 100 = 0.5, and the cleared half width
                // becomes width / 2 times the interpolated 0.5.
                final float scaleFraction = (stopTime / (float) (SCALE_DURATION / 100)) / 100.0f;
                final float clearHalfWidth = (width / 2) * INTERPOLATOR.getInterpolation(scaleFraction);
                mBounds.set(cx - clearHalfWidth, cy - cy, cx + clearHalfWidth, cy + height - cy);
                canvas.saveLayerAlpha(mBounds, 0, 0);
                refreshing = true;
            }

            // The first cycle always uses firstColor. Later cycles pick the background by quarter,
            // so it matches the circle that reached full size at the end of the previous quarter.
            if (cycles == 0) {
                canvas.drawColor(firstColor);
            } else {
                if (percent >= 0.0f && percent < 25.0f) {
                    canvas.drawColor(fourthColor);
                } else if (percent >= 25.0f && percent < 50.0f) {
                    canvas.drawColor(firstColor);
                } else if (percent >= 50.0f && percent < 75.0f) {
                    canvas.drawColor(secondColor);
                } else {
                    canvas.drawColor(thirdColor);
                }
            }
            // Each circle's scale input rises from 0 to 1 across 50 percent. This firstColor
            // circle starts at 0.5 when percent is 0, continuing the one begun at 75 in the
            // previous cycle. Circles drawn later cover earlier ones.
            if (percent >= 0.0f && percent <= 25.0f) {
                drawScaledCircle(canvas, cx, cy, firstColor,
                        (percent + 25.0f) * 2.0f / 100.0f);
            }
            if (percent >= 0.0f && percent <= 50.0f) {
                drawScaledCircle(canvas, cx, cy, secondColor, (percent * 2.0f) / 100.0f);
            }
            if (percent >= 25.0f && percent <= 75.0f) {
                drawScaledCircle(canvas, cx, cy, thirdColor, ((percent - 25.0f) * 2.0f)
                        / 100.0f);
            }
            if (percent >= 50.0f && percent <= 100.0f) {
                drawScaledCircle(canvas, cx, cy, fourthColor, ((percent - 50.0f) * 2.0f)
                        / 100.0f);
            }
            if (percent >= 75.0f && percent <= 100.0f) {
                drawScaledCircle(canvas, cx, cy, firstColor, ((percent - 75.0f) * 2.0f)
                        / 100.0f);
            }
            // When progress is left over while stopping, restoring to the first save drops the
            // layer, and the centre dot is drawn on a fresh save with the same clip.
            if (mProgress > 0 && refreshing) {
                canvas.restoreToCount(saveCount);
                canvas.save();
                canvas.clipRect(bounds);
                drawCenterDot(canvas, cx, cy);
            }
            // Requests the next frame, so the animation keeps running without any outside
            // invalidation.
            ViewCompat.postInvalidateOnAnimation(view);
        } else if (mProgress > 0 && mProgress <= 1.0f) {
            drawCenterDot(canvas, cx, cy);
        }

        // Restores every save made in this call, including any layer, so the canvas returns to its
        // state on entry.
        canvas.restoreToCount(saveCount);
    }

    private void drawCenterDot(Canvas canvas, int cx, int cy) {
        mPaint.setColor(firstColor);
        // The radius grows linearly with progress: with a width of 200, cx is 100 and a progress
        // of 0.5 gives a radius of 50.
        canvas.drawCircle(cx, cy, cx * mProgress, mPaint);
    }

    /**
     * Scales a circle about (x, y). The alpha argument is the scale input passed through
     * INTERPOLATOR, and the unscaled radius is x.
     */
    private void drawScaledCircle(Canvas canvas, float x, float y, int color,
                                  float alpha) {
        mPaint.setColor(color);
        // save and restore keep the translate and scale from leaking into later drawing.
        canvas.save();
        canvas.translate(x, y);

        final float scale = INTERPOLATOR.getInterpolation(alpha);
        canvas.scale(scale, scale);
        canvas.drawCircle(0, 0, x, mPaint);

        canvas.restore();
    }

    /**
     * Black at decreasing alpha, used until setColors replaces them.
     */
    private static final int DEFAULT_COLOR_1 = 0xB3000000;
    private static final int DEFAULT_COLOR_2 = 0x80000000;
    private static final int DEFAULT_COLOR_3 = 0x4D000000;
    private static final int DEFAULT_COLOR_4 = 0x1A000000;

    private static final int ANIMATION_DURATION = 2000;
    private static final int SCALE_DURATION = 1000;

    private static final Interpolator INTERPOLATOR = Interpolators
            .getInstance();

    /**
     * Must be called before draw; this rectangle is both the clip and the source of the centre and
     * radius.
     */
    void setBounds(int left, int top, int right, int bottom) {
        mClipBounds.left = left;
        mClipBounds.top = top;
        mClipBounds.right = right;
        mClipBounds.bottom = bottom;
    }

}
