package com.dordavia.dldd.nouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 处理方法：自定义ListView
 */
public class MultiLineListView extends ListView {
    public MultiLineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineListView(Context context) {
        super(context);
    }

    public MultiLineListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Forces an AT_MOST height spec with the largest usable size, so the list measures every row
     * and reports its full content height instead of one row inside a scrolling parent.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The two leftmost bits in the height measure spec have
        // a special meaning, hence we can't use them to describe height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        // The incoming height spec is ignored; only width follows the parent.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
