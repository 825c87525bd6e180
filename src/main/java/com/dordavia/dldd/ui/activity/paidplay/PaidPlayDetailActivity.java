/*
 * Detail screen whose initView makes its right-hand image visible; initData does nothing.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.view.View;
import android.widget.ImageView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;

public class PaidPlayDetailActivity extends BaseActivity {

    public final static String KeyPaidPlayDetailId = "KeyPaidPlayDetailId";

    ImageView iv_item_rightimg;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_play_detail;
    }

    @Override
    protected void initView() {
        // The field must already be bound, or this dereference throws.
        iv_item_rightimg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }
}
