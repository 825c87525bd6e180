/*
 * A horizontal range picker with two thumbs whose values lie between 18 and 60. Values map
 * linearly to x positions between trackStart and trackEnd, which leave room for a thumb radius
 * plus one pixel at each end. On touch down the nearer thumb is chosen and the parent is told not
 * to intercept. Each down and move turns x back into a value and keeps the low thumb from passing
 * the high one; it redraws and notifies the listener only when a value actually changed. Values
 * are floats and are not rounded.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围选择条（年龄筛选，18~60）。拖动任一滑块时回调onRange(最小值, 最大值)；两个滑块不能交叉。
 * 只在用户拖动时回调，初始化时不回调。
 */
public class DoubleSlideSeekBar extends View {
    private static final float MIN_VALUE = 18;
    private static final float MAX_VALUE = 60;
    private static final int TRACK_COLOR = Color.parseColor("#DDDDDD");
    private static final int RANGE_COLOR = Color.parseColor("#E8546C");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackHeight;
    private float mLowValue = MIN_VALUE;
    private float mHighValue = MAX_VALUE;
    /**
     * 0 = none, 1 = low thumb, 2 = high thumb
     */
    private int mDragging;
    private onRangeListener mOnRangeListener;

    public DoubleSlideSeekBar(Context context) {
        // Delegates to the three-argument constructor, so the final size fields are assigned in
        // one place.
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mTrackHeight = 3 * density;
    }

    public void setOnRangeListener(onRangeListener onRangeListener) {
        this.mOnRangeListener = onRangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one thumb diameter plus 2 px and padding: at density 2 that is 48 + 2 =
        // 50 px before padding. The width takes what the parent's spec allows.
        int desiredHeight = (int) (mThumbRadius * 2 + 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float trackStart() {
        // The extra pixel at each end keeps a thumb centred at either end of the track inside the
        // padded area.
        return getPaddingLeft() + mThumbRadius + 1;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - mThumbRadius - 1;
    }

    private float valueToX(float value) {
        // A linear map: with the track from 25 to 325 px, value 39 gives 25 + (21 / 42) * 300 =
        // 175.
        return trackStart() + (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * (trackEnd() - trackStart());
    }

    private float xToValue(float x) {
        float length = trackEnd() - trackStart();
        // A view narrower than two thumbs has no usable track, so this returns the minimum instead
        // of dividing by zero or a negative length.
        if (length <= 0) {
            return MIN_VALUE;
        }
        float value = MIN_VALUE + (x - trackStart()) / length * (MAX_VALUE - MIN_VALUE);
        // Touches beyond either end of the track clamp to 18 or 60.
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical centre of the padded area, shared by the track and both thumbs.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lowX = valueToX(mLowValue);
        float highX = valueToX(mHighValue);

        // The style is reset to FILL because drawThumb left the shared paint in STROKE style on
        // the previous frame.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(TRACK_COLOR);
        // The grey track spans the whole range, and the coloured segment between the two thumbs is
        // then drawn over it.
        canvas.drawRect(trackStart(), cy - mTrackHeight / 2, trackEnd(), cy + mTrackHeight / 2, mPaint);
        mPaint.setColor(RANGE_COLOR);
        canvas.drawRect(lowX, cy - mTrackHeight / 2, highX, cy + mTrackHeight / 2, mPaint);

        // The thumbs are drawn last so they cover the track ends; where the thumbs meet, the high
        // thumb is drawn over the low one.
        drawThumb(canvas, lowX, cy);
        drawThumb(canvas, highX, cy);
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        // The ring's stroke is half the track height and is centred on the radius minus a quarter
        // of the track height, so its outer edge lines up exactly with the edge of the white fill.
        mPaint.setStrokeWidth(mTrackHeight / 2);
        mPaint.setColor(RANGE_COLOR);
        canvas.drawCircle(cx, cy, mThumbRadius - mTrackHeight / 4, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar declines the touch down, so no thumb moves and the rest of that gesture
        // is not delivered here.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both sit at the same spot, the side of the touch
                // decides, so thumbs pushed together can still be pulled apart.
                float lowX = valueToX(mLowValue);
                float highX = valueToX(mHighValue);
                float dLow = Math.abs(x - lowX);
                float dHigh = Math.abs(x - highX);
                // Example: with both thumbs at x = 175, a touch at 170 picks the low thumb and a
                // touch at 180 picks the high one.
                if (dLow < dHigh || (dLow == dHigh && x < lowX)) {
                    mDragging = 1;
                } else {
                    mDragging = 2;
                }
                if (getParent() != null) {
                    // This stops a scrolling parent from taking over the drag; it is released
                    // again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps to the touch point on down, not only on move.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing mDragging makes moveThumb do nothing until the next down picks a thumb.
                mDragging = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        // Other actions, such as an extra pointer going down, fall through to the default View
        // handling.
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        float oldLow = mLowValue;
        float oldHigh = mHighValue;
        if (mDragging == 1) {
            // The low value stops at the high value and the high value stops at the low value, so
            // the range can shrink to a single value but never invert.
            mLowValue = Math.min(value, mHighValue);
        } else if (mDragging == 2) {
            mHighValue = Math.max(value, mLowValue);
        }
        // The listener fires only on a real change; dragging a thumb that is already pinned
        // against the other thumb or an end reports nothing.
        if (oldLow != mLowValue || oldHigh != mHighValue) {
            invalidate();
            if (mOnRangeListener != null) {
                mOnRangeListener.onRange(mLowValue, mHighValue);
            }
        }
    }

    /**
     * Receives the current low and high values as floats, which may be fractional, for example
     * 24.7 and 60.
     */
    public interface onRangeListener {
        void onRange(float minValue, float maxValue);
    }
}
