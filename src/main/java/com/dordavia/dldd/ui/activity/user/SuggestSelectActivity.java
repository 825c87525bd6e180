/*
 * Shows the help and feedback menu with a back image that closes it. The breakdown and chat rows
 * both open the help list page in the H5 screen. The suggestion row opens ReportIllegalActivity on
 * the Suggestion channel and closes this menu.
 */
package com.dordavia.dldd.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.parm.ReportIllegalParam;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.UrlUtil;

public class SuggestSelectActivity extends BaseActivity {

    public SuggestSelectActivity() {
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_suggect_select;
    }

    @Override
    protected void initView() {
        setCenterText("帮助与反馈");
        setLeftImage(R.drawable.back_normal);

        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_breakdown:
                IntentUtils.showH5Activity(this, UrlUtil.getHelpListUrl());
                break;
            case R.id.ll_select_suggest:
                // Only the channel is passed, so ReportIllegalActivity gets no user or dynamic id;
                // finish() removes this menu, so going back from the report skips it.
                Bundle bundle = new Bundle();
                bundle.putInt(ReportIllegalActivity.EXTRA_REPORTCHANNEL, ReportIllegalParam.ReportChannel.Suggestion.value);
                IntentUtils.showActivity(this, ReportIllegalActivity.class, bundle);
                finish();
                break;
            case R.id.ll_select_chat:
                IntentUtils.showH5Activity(this, UrlUtil.getHelpListUrl());
                break;
        }
    }
}
