/*
 * An ImageView that clips its drawing to a rectangle with 6 dp rounded corners. onSizeChanged
 * rebuilds the rounded path to the full view bounds, and onDraw clips the canvas to that path
 * around the normal ImageView drawing.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（相册格子）：图片按ImageView自身的scaleType绘制，再裁成6dp圆角的矩形。
 */
public class RoundRectImageView extends ImageView {
    private static final float RADIUS_DP = 6;
    private final Path mClipPath = new Path();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is converted to pixels from density, so 6 dp is 18 px at density 3; the path
        // covers the whole view, padding included.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring limits the clip to this view's own content drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
