/*
 * Hosts a single NeedFragment under a back-arrow title bar. Both the title and the fragment's mode
 * come from the Key_From intent extra.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.view.View;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.ui.fragment.paidplay.NeedFragment;

public class MyNeedActivity extends BaseActivity {

    public static String Key_From = "Key_From";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_need;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Defaults to 0 when the extra is absent. Only 3 selects the order-taking title, and every
        // other value gives the my-needs title. The raw value is passed to the fragment either
        // way.
        int from = getIntent().getIntExtra(Key_From, 0);
        if (from==3){
            setCenterText("需求接单");

        }else {
            setCenterText("我的需求");

        }
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // the restored instance.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, NeedFragment.newInstance(from))
                    .commit();
        }
    }
}
