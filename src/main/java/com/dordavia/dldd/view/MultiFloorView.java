/*
 * Stacks one SingleFloorView per list element inside ll_floor. setData clears the old floors,
 * reverses the list in place, then adds the floors in that reversed order with a 20 px bottom
 * margin. Only for type MULTIFLOOR_PAIDPLAY is each element cast to PaidPlayHomeResult, with its
 * typeName and list passed to its floor. init casts the context to Activity, so the view must be
 * created with an Activity context.
 */
package com.dordavia.dldd.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dordavia.dldd.R;
import com.dordavia.dldd.http.entity.PaidPlayHomeResult;

import java.util.Collections;
import java.util.List;

public class MultiFloorView<T> extends LinearLayout {

    private static final String TAG = MultiFloorView.class.getSimpleName();

    private Context mContext;

    private Activity activity;

    public static final int MULTIFLOOR_PAIDPLAY = 1;

    LinearLayout ll_floor;

    public MultiFloorView(Context context) {
        super(context);
        init(context);
    }

    public MultiFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Throws ClassCastException for any context that is not an Activity.
        activity = (Activity) context;
        View view = inflate(context, R.layout.layout_mulit_floor, MultiFloorView.this);
        ll_floor = (LinearLayout) view.findViewById(R.id.ll_floor);
    }

    public void setData(final List<T> homeInfoEntryList,final int type) {
        ll_floor.removeAllViews();
        // Reverses the caller's own list, so [A, B, C] is shown as C, B, A; calling setData twice
        // with the same list flips it back.
        Collections.reverse(homeInfoEntryList);
        for (int index = 0; index < homeInfoEntryList.size(); index++) {
            SingleFloorView singleFloorView = new SingleFloorView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin =20;
            singleFloorView.setEnabled(false);
            ll_floor.addView(singleFloorView, layoutParams);
            // For any other type the floors are added but receive no data.
            if(type == MULTIFLOOR_PAIDPLAY){
                PaidPlayHomeResult ppResult = (PaidPlayHomeResult)homeInfoEntryList.get(index);
                singleFloorView.setData(ppResult.typeName, ppResult.list, type);
            }

        }
    }
}
