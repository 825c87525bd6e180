/*
 * Shows a static information screen with a centred title and a back icon, and openCompanyNet opens
 * a fixed web address inside the app's H5 screen through IntentUtils.
 */
package com.dordavia.dldd.ui.activity;

import android.view.View;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.util.IntentUtils;

public class AboutAsActivity extends BaseActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_about_as;
    }

    @Override
    protected void initView() {
        setCenterText("关于我们");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {

    }

    public void openCompanyNet(View view) {
        IntentUtils.showH5Activity(AboutAsActivity.this,"http://www.company.example");

    }
}
