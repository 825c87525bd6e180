/*
 * Draws a progress ring. setPsecent normalises a fraction or a percentage into mProgress and
 * requests a redraw. onDraw then fits a circle inside the padded area and paints a full grey ring,
 * followed by a coloured arc that starts at 12 o'clock and sweeps clockwise in proportion to
 * mProgress.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度圆环：灰色底环上，从12点方向顺时针画出进度弧。
 */
public class CircleRingView extends View {
    private static final int RING_COLOR = Color.parseColor("#EEEEEE");
    private static final int PROGRESS_COLOR = Color.parseColor("#E8546C");
    private static final float STROKE_DP = 6;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * 0..1
     */
    private float mProgress;

    public CircleRingView(Context context) {
        super(context);
        init();
    }

    public CircleRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is set once from density, so 6 dp is 18 px at density 3; onDraw reads
        // it back to inset the circle.
        mPaint.setStrokeWidth(STROKE_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Callers pass either a fraction (ActivityView: remaining time / duration, 1 = full) or a
     * whole percentage (CPView: success rate 0..100). Values above 1 are read as percentages;
     * the result is clamped to 0..1.
     */
    public void setPsecent(float psecent) {
        // Only values above 1 are divided by 100: 0.4 stays 0.4, 40 becomes 0.4, and 1 stays 1,
        // which is a full ring.
        float progress = psecent > 1 ? psecent / 100f : psecent;
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is inset by half the stroke width because the stroke is centred on the
        // circle; this keeps the whole stroke inside the view.
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The centre is the middle of the padded area, so uneven padding shifts the ring off the
        // view's centre.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Example: a 100x80 px view with no padding and an 18 px stroke gives size 80 and radius
        // 40 - 9 = 31, centred at (50, 40).
        float r = size / 2f - half;
        // The view is too small to fit the stroke, so nothing is drawn.
        if (r <= 0) {
            return;
        }
        mOval.set(cx - r, cy - r, cx + r, cy + r);

        mPaint.setColor(RING_COLOR);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (mProgress > 0) {
            mPaint.setColor(PROGRESS_COLOR);
            // Angles run clockwise from 3 o'clock, so -90 is 12 o'clock; progress 0.25 sweeps 90
            // degrees, ending at 3 o'clock.
            canvas.drawArc(mOval, -90, 360 * mProgress, false, mPaint);
        }
    }
}
