/*
 * Lays out children as a flow, left to right, starting a new row when the running width reaches
 * the available width. onMeasure measures each child at its natural size, computes its rectangle
 * and stores it in map keyed by the child view. onLayout only applies those stored rectangles, so
 * it depends on onMeasure having run for the current children. setData fills the layout with
 * styled TextView tags.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.util.ResourcesUtil;

import java.util.Hashtable;
import java.util.List;

public class MultiLineLinearLayout extends LinearLayout {

    /**
     * Maps each child view to its Position; onLayout skips any child that has no entry.
     */
    Hashtable map = new Hashtable();

    public MultiLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineLinearLayout(Context context) {
        super(context);
    }

    public MultiLineLinearLayout(Context context, int defStyleAttr, int defStyleRes) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        mLeft = 0;
        mRight = 0;
        mTop = 5;
        mBottom = 0;
        int mMeasureWidth = 0;
        int preHeightTop = 0;
        int num = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            //使子View自己度量自己
            childView.measure(0, 0);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            mMeasureWidth += childWidth;
            Position position = new Position();
            //当布局排不下，进行换行（通过动态计算top坐标）
            mLeft = getPosition(i - num, i);
            mRight = mLeft + childView.getMeasuredWidth();
            // Example: with a width of 300 and children 120 wide, the third brings the sum to 360,
            // so it starts a new row at x 0 and the running width restarts at 120.
            if ((mMeasureWidth) >= measureWidth) {
                mLeft = 0;
                mRight = 0 + childView.getMeasuredWidth();
                // The new row's top is the previous row's top plus the wrapping child's own height
                // and a 5 px gap.
                mTop = preHeightTop + childHeight + 5;
                mMeasureWidth = childWidth;
                num = i;
            }
            mBottom = mTop + childView.getMeasuredHeight();
            preHeightTop = mTop;
            position.left = mLeft;
            position.top = mTop + 5;
            position.right = mRight;
            position.bottom = mBottom;
            map.put(childView, position);
        }
        // Height is the bottom of the last child placed, or 0 when there are no children.
        setMeasuredDimension(measureWidth, mBottom);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get zero-sized ones; measuring is unaffected because
        // onMeasure measures unspecified.
        return new LayoutParams(0, 0);
    }

    private class Position {
        int left;
        int top;
        int right;
        int bottom;
    }

    /**
     * Scratch coordinates that onMeasure resets and rewrites on every pass.
     */
    int mLeft, mTop, mRight, mBottom;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            Position pos = (Position) map.get(child);
            if (pos != null) {
                child.layout(pos.left, pos.top, pos.right, pos.bottom);
            }
        }
    }

    /**
     * 计算view的left
     *
     * @param start 本行中位于end之前的view数量
     * @param end   view索引end位置
     * @return end位置的left值
     */
    public int getPosition(int start, int end) {
        int result = 0;
        if (start > 0) {
            // Recurses once per earlier child in the row, adding that child's width plus a 5 px
            // gap each time.
            result = getChildAt(end - 1).getMeasuredWidth() + getPosition(start - 1, end - 1) + 5;
        } else {
            // The first child of a row starts at the left padding.
            return getPaddingLeft();
        }
        return result;
    }

    public void setData(List<String> strings) {
        // Defaults to a rounded green background and white text; a text size of 0 selects the x10
        // dimension.
        setData(strings, R.drawable.bg_bt_rec_roundangle_green, Color.parseColor("#FFFFFF"));
    }

    public void setData(List<String> strings, int bg, int textColor) {
        setData(strings, bg, textColor, 0);
    }

    public void setData(List<String> strings, int bg, int textColor, float textSize) {
        this.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One shared params object, given to every tag except the first.
        params.leftMargin = (int) ResourcesUtil.getDimension(R.dimen.x20);

        for (int i = 0; i < strings.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(strings.get(i));
            textView.setGravity(Gravity.CENTER);
            if (textSize > 0) {
                textView.setTextSize(textSize);
            } else {
                // setTextSize(float) reads its argument as sp, so the x10 dimension is truncated
                // to an int and then used as an sp value.
                textView.setTextSize((int) ResourcesUtil.getDimension(R.dimen.x10));
            }

            textView.setBackgroundResource(bg);
            textView.setPadding((int) ResourcesUtil.getDimension(R.dimen.x10),
                    (int) ResourcesUtil.getDimension(R.dimen.x2),
                    (int) ResourcesUtil.getDimension(R.dimen.x10),
                    (int) ResourcesUtil.getDimension(R.dimen.x4));
            textView.setTextColor(textColor);
            if (i > 0) {
                textView.setLayoutParams(params);
            }
            this.addView(textView);
        }
    }
}
