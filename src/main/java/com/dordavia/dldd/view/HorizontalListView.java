/*
 * An AdapterView that lays every adapter item side by side in one horizontally scrollable row.
 * Adapter and data changes set mDataChanged, and the next onMeasure or onLayout rebuilds all
 * children from the adapter. Each child is measured to its own width and placed left to right, and
 * the summed width bounds scrolling. A single GestureDetector, fed from dispatchTouchEvent,
 * scrolls on drag, flings through an OverScroller that computeScroll advances, and turns single
 * taps into item clicks. Every scroll offset this class sets stays between 0 and maxScroll.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向列表：adapter的每一项从左到右排成一行，可左右拖动/快速滑动，点击某项回调OnItemClickListener。
 * 每项按自身内容宽度测量，高度不超过本view；全部项一次性创建（用于首页楼层这类短列表，不做回收复用）。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Set by setAdapter and by the data observer; cleared when fillIfNeeded rebuilds the children.
     */
    private boolean mDataChanged;
    /**
     * The sum of the measured child widths from the last onMeasure, without padding; maxScroll
     * uses it.
     */
    private int mContentWidth;
    /**
     * Becomes true once the current gesture has scrolled; onInterceptTouchEvent then takes the
     * rest of that gesture away from the children.
     */
    private boolean mDragging;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The rebuild is deferred to the next measure and layout pass rather than done here.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data is handled like changed data, with a full rebuild.
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mDragging = false;
                // A new touch stops any running fling, so content that is still moving can be
                // caught under the finger.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDragging = true;
                // distanceX is the previous x minus the new x, so dragging left gives a positive
                // value and increases the scroll offset.
                scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a rightward swipe must move the scroll offset
                // toward 0; the fling is bounded to 0..maxScroll with no overscroll.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap's x is shifted by the scroll offset into child coordinates; y needs no
                // shift because the view never scrolls vertically.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // The child index serves as the adapter position, which holds because
                        // fillIfNeeded adds exactly one child per item, in adapter order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its later changes from triggering rebuilds
        // here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts at the left edge with any fling stopped.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked, so there is never a selected view.
        return null;
    }

    /**
     * Scrolls so that the item at position starts at the left edge (as far as the content allows).
     */
    @Override
    public void setSelection(int position) {
        // Positions outside the current children are ignored, for example before the first layout
        // has built them.
        if (position >= 0 && position < getChildCount()) {
            // Example: with content 1000 px wide and a 500 px view without padding, item 3 at left
            // 600 clamps to maxScroll, 500.
            scrollTo(clampScroll(getChildAt(position).getLeft()), 0);
        }
    }

    /**
     * Rebuilds all item views from the adapter when the adapter or its data changed.
     */
    private void fillIfNeeded() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        // All old children are dropped; getView always receives a null convertView, so no view is
        // reused.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Items without layout params get defaults, so onMeasure can read params.width and
            // params.height without null checks.
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            // -1 appends the child, and true suppresses a new layout request, since this runs
            // inside measure or layout.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are rebuilt first, so measurement sees the current adapter data.
        fillIfNeeded();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children may be as tall as the padded height (AT_MOST), or any height when the parent
        // sets no limit.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        int maxChildHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed width in the item's params is used exactly; any other width, match_parent
            // included, is measured without a limit.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : childHeightSpec;
            child.measure(childWidthSpec, heightSpec);
            contentWidth += child.getMeasuredWidth();
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        mContentWidth = contentWidth;
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height wraps the tallest item plus padding, within the parent's spec: items 120 and
        // 150 px tall with 8 px of padding top and bottom ask for 166.
        int height = resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Normally this does nothing, because onMeasure has already rebuilt the children.
        fillIfNeeded();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Items are top-aligned at the top padding, each starting where the previous one
            // ended, with no gaps.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // The current offset is clamped again, because new data or a new size may have shrunk
        // maxScroll.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    private int maxScroll() {
        // Example: content 900 px wide, 10 px padding on each side and a 400 px view give 900 + 20
        // - 400 = 520; content narrower than the view gives 0, so the row cannot scroll.
        return Math.max(0, mContentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private int clampScroll(int scrollX) {
        return Math.max(0, Math.min(scrollX, maxScroll()));
    }

    @Override
    public void computeScroll() {
        // Advances the fling by one frame and schedules the next frame until the scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(clampScroll(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * The gesture detector sees every event (so dragging works over clickable items too); the
     * events are dispatched to the items as usual until a drag starts, which cancels them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragging;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector runs before normal dispatch, so it sees every event even when a child
        // consumes it. Because onDown returns true, this view claims each gesture and keeps
        // receiving its moves.
        boolean handled = mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }
}
