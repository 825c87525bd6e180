/*
 * Scroll listener that calls a callback to load more items when the list stops scrolling with its
 * last item showing. Only the idle scroll state is handled; onScroll does nothing.
 */
package com.dordavia.dldd.view;

import android.view.View;
import android.widget.AbsListView;

public class AutoLoadListener implements AbsListView.OnScrollListener {

    private AutoLoadCallBack mCallback;

    /**
     * Both counters are reset to 0 after every idle event and are not set anywhere else.
     */
    private int getLastVisiblePosition = 0, lastVisiblePositionY = 0;


    public interface AutoLoadCallBack {
        void execute();
    }

    public AutoLoadListener(
            AutoLoadCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Fires only when the last adapter position, count - 1, is on screen. For example,
                // with 20 items the last visible position must be 19.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    View lastChildView = view.getChildAt(view.getChildCount() - 1);
                    int[] location = new int[2];
                    lastChildView.getLocationOnScreen(location);
                    int visiblePostionY = location[1];

                    // getLastVisiblePosition is always 0 here, so the callback is skipped only
                    // when the last visible position is 0, as in a list with a single item.
                    if (view.getLastVisiblePosition() != getLastVisiblePosition) {
                        mCallback.execute();
                    }

                }
                getLastVisiblePosition = 0;
                lastVisiblePositionY = 0;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

}
