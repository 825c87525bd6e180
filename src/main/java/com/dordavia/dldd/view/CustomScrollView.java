package com.dordavia.dldd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when the content reaches the top or the bottom (used for
 * load-more). Each callback fires once per arrival: reaching the bottom again needs the view to
 * have left the bottom first (e.g. after more content was appended, or after scrolling up).
 */
public class CustomScrollView extends ScrollView {
    private OnScrollChangeListener mOnScrollChangeListener;
    /**
     * Starts true, so a scroll event at the very top before any movement does not fire
     * onScrollToStart.
     */
    private boolean mAtStart = true;
    private boolean mAtEnd;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overload of View#setOnScrollChangeListener taking this class's own listener type.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean atStart = t <= 0;
        boolean atEnd = false;
        // With no child, atEnd stays false and onScrollToEnd never fires.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // The visible bottom edge has reached the child's bottom plus the bottom padding.
            atEnd = t + getHeight() >= child.getBottom() + getPaddingBottom();
        }
        if (mOnScrollChangeListener != null) {
            if (atStart && !mAtStart) {
                mOnScrollChangeListener.onScrollToStart();
            }
            if (atEnd && !mAtEnd) {
                mOnScrollChangeListener.onScrollToEnd();
            }
        }
        // State is updated even without a listener, so setting one later does not fire for a
        // position already reached.
        mAtStart = atStart;
        mAtEnd = atEnd;
    }

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }
}
