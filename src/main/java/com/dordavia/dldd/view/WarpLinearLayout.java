/*
 * Builds a row of selectable tag views and lays them out in rows that wrap whenever the next child
 * would overrun the content width. setData creates one TextView per string and wires each click to
 * setIndexSelect and then the listener. setIndexSelect and updateTagStyle give each tag a new
 * rounded background for its state. onMeasure and onLayout walk the children with the same
 * row-breaking rule, so a change to one must be copied to the other or children will land outside
 * the measured size.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 自动换行的单选标签组：子View从左到右排列，一行放不下就换到下一行（标签之间横竖间隔10dp）。
 * setData生成标签；点击标签选中它（其余取消）并回调OnItemSelectListener；setIndexSelect只选中，不回调。
 */
public class WarpLinearLayout extends ViewGroup {
    private static final int SELECTED_COLOR = Color.parseColor("#E8546C");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#666666");
    private static final int NORMAL_STROKE_COLOR = Color.parseColor("#DDDDDD");

    /**
     * Cached once so every dp size in this class converts the same way.
     */
    private final float mDensity;
    /**
     * Used both between tags in a row and between rows; at density 3 it is 30 px.
     */
    private final int mSpacing;
    private OnItemSelectListener mOnItemSelectListener;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mSpacing = (int) (10 * mDensity);
    }

    /**
     * Replaces all children with one tag per string; nothing is selected afterwards.
     */
    public void setData(List<String> data) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Captured per tag, so each click reports the position the tag had when setData built
            // it.
            final int index = i;
            TextView tag = new TextView(getContext());
            tag.setText(data.get(i));
            tag.setGravity(Gravity.CENTER);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int h = (int) (16 * mDensity);
            int v = (int) (6 * mDensity);
            tag.setPadding(h, v, h, v);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is applied before the listener runs, so the listener already
                    // sees the new selected state.
                    setIndexSelect(index);
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onSelect(index);
                    }
                }
            });
            addView(tag);
            // Styled after it is added, and always as unselected, which is why nothing is selected
            // after setData.
            updateTagStyle(tag, false);
        }
    }

    public void setItemOnClickListener(OnItemSelectListener onItemSelectListener) {
        this.mOnItemSelectListener = onItemSelectListener;
    }

    /**
     * Selects the tag at index (others are cleared) without notifying the listener. An index out
     * of range clears every tag.
     */
    public void setIndexSelect(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child gets its selected flag, but only TextViews get their background
            // restyled.
            child.setSelected(i == index);
            if (child instanceof TextView) {
                updateTagStyle((TextView) child, i == index);
            }
        }
    }

    private void updateTagStyle(TextView tag, boolean selected) {
        // A new drawable on every call, so no two tags share one background.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(15 * mDensity);
        if (selected) {
            bg.setColor(SELECTED_COLOR);
            tag.setTextColor(Color.WHITE);
        } else {
            bg.setColor(Color.WHITE);
            // The stroke is at least one pixel: density 0.75 gives max(1, 0.75) = 1, and density
            // 2.5 gives 2 after the cast.
            bg.setStroke((int) Math.max(1, mDensity), NORMAL_STROKE_COLOR);
            tag.setTextColor(NORMAL_TEXT_COLOR);
        }
        tag.setBackground(bg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, the row never breaks and all children measure onto one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A break needs x > 0, so a child wider than the whole row still goes on a row of its
            // own instead of leaving an empty row. Example: limit 300, spacing 30, three children
            // 100 wide. After the first, x = 130; the second fits (230 ≤ 300), so x = 260; the
            // third gives 360 > 300 and starts row two.
            if (x > 0 && x + cw > maxLineWidth) {
                y += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            // Measured as x + cw, so the gap after the last tag in a row is not counted in the
            // width.
            usedWidth = Math.max(usedWidth, x + cw);
            x += cw + mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within what the parent's spec allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break against the final width, which gives the same rows as the measure pass only
        // when the view gets the width it was measured with.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x > 0 && x + cw > maxLineWidth) {
                y += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + cw, top + ch);
            x += cw + mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    public interface OnItemSelectListener {
        void onSelect(int index);
    }
}
