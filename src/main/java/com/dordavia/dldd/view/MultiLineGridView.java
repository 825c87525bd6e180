/*
 * Stops a GridView from scrolling by having it measure tall enough to show all of its rows.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MultiLineGridView extends GridView {
    public MultiLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineGridView(Context context) {
        super(context);
    }

    public MultiLineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 lets the grid grow to its full content height; the
        // shift keeps the size inside the bits a MeasureSpec leaves free beside its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
