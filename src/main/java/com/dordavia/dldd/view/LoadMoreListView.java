/*
 * Extends ListView with a footer and a load-more callback that fires when the last position
 * becomes visible during scrolling. onScrollChanged opens the footer, records the row count and
 * calls the listener's loadMore; isFootLoadingMore blocks further calls until onLoadMoreSuccess
 * collapses the footer again. If a load leaves the count unchanged, loading is switched off until
 * setLoadMoreOpened(true) turns it back on.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.util.ScreenUtils;

public class LoadMoreListView extends ListView {

    private boolean isFootLoadingMore;

    private View viewFoot;

    private static final String TAG = LoadMoreListView.class.getSimpleName();

    LoadMoreDataListener refreshDataListener;

    private boolean isLoadMoreOpened = true;

    /** getCount() when the running load began, -1 while none runs. */
    private int countAtLoadMore = -1;

    public interface LoadMoreDataListener {
        void loadMore();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public LoadMoreListView(Context context) {
        this(context, null);
        init(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        addFoot(context);
    }

    private void addFoot(Context context) {
        viewFoot = View.inflate(context, R.layout.view_head, null);
        // Negative bottom padding of 40 dp collapses the footer, so it stays hidden until a load
        // begins.
        viewFoot.setPadding(0, 0, 0, -ScreenUtils.dipToPixels(context, 40));
        addFooterView(viewFoot);
    }

    public void setLoadMorehDataListener(LoadMoreDataListener refreshDataListener) {
        this.refreshDataListener = refreshDataListener;
    }

    /**
     * Hides the footer again and re-arms loading; does nothing while loading is switched off. A load
     * that brought no new rows was the last: loading stays off until a refresh opens it again.
     */
    public void onLoadMoreSuccess() {
        if (!isLoadMoreOpened) {
            return;
        }
        isFootLoadingMore = false;

        // Uses the footer's measured height once it has been laid out, and otherwise the same 40
        // dp fallback that addFoot uses.
        if (viewFoot.getMeasuredHeight() > 0) {
            viewFoot.setPadding(0, 0, 0, -viewFoot.getMeasuredHeight());
        } else {
            viewFoot.setPadding(0, 0, 0, -ScreenUtils.dipToPixels(getContext(), 40));
        }
        // For example, a load that started at 20 rows and still has 20 afterwards brought nothing,
        // so it is treated as the last page.
        if (getCount() == countAtLoadMore) {
            isLoadMoreOpened = false;
        }
        // -1 marks that no load is running.
        countAtLoadMore = -1;
    }

    public void setLoadMoreOpened(boolean isLoadMoreOpened) {
        this.isLoadMoreOpened = isLoadMoreOpened;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only with a non-empty list, the last position visible, no load running and loading
        // switched on.
        if (getCount() > 0 &&
                getLastVisiblePosition() == getCount() - 1 && !isFootLoadingMore && isLoadMoreOpened) {
            viewFoot.setPadding(0, 0, 0, 0);
            isFootLoadingMore = true;
            countAtLoadMore = getCount();
            if (refreshDataListener != null) {
                refreshDataListener.loadMore();
                isFootLoadingMore = true;
            }
        }
    }
}
