/*
 * Hosts two tabs of pair activity, a daily one and a weekly one, each a CPFragment fed by one
 * shared PairHomePresentImpl. initView builds the presenter, the fragments and the
 * swipe-to-refresh hook, and initData then asks the presenter for both activities, so initData
 * depends on initView having created the presenter first. Results come back through the
 * IPairHomeVIew callbacks: the weekly result goes to the second fragment and the online result to
 * the first, and hideProgress ends the refresh spinner.
 */
package com.dordavia.dldd.ui.activity.pair;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.bean.pair.ActivityResult;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.OnlineCPHomeActivityResult;
import com.dordavia.dldd.presenter.pair.PairHomePresentImpl;
import com.dordavia.dldd.ui.fragment.other.CPFragment;
import com.dordavia.dldd.view.TopExchangeView;

import java.util.ArrayList;
import java.util.List;

public class CPHomeActivity extends BaseActivity implements IPairHomeVIew {
    @BindView(R.id.tpv_userlist_content)
    TopExchangeView tpv_userlist_content;

    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private PairHomePresentImpl mPairHomePresent;

    private boolean mIsPairResultReadChanged = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_c_p_home;
    }

    private CPFragment mDayCPFragment;
    private CPFragment mWeekCPFragment;


    @Override
    protected void initView() {
        setHeadViewDisable();
        mPairHomePresent = new PairHomePresentImpl(this);
        // The "code" extra picks the starting tab: "WeekCP" opens index 1, the weekly tab; any
        // other value, or no extra at all, opens index 0.
        String type = getIntent().getStringExtra("code");
        int defshow = 0;
        if ("WeekCP".equals(type)) {
            defshow = 1;
        }
        tpv_userlist_content.setTopText("每日CP", "每周CP", false);
        tpv_userlist_content.setLeftBackEnable();
        List<Fragment> fragmentList = new ArrayList<>();
        // The list order, day then week, must match the tab titles above and the defshow index.
        mDayCPFragment = CPFragment.newInstance(0);
        mDayCPFragment.setPairHomePresentImpl(mPairHomePresent);
        mWeekCPFragment = CPFragment.newInstance(1);
        mWeekCPFragment.setPairHomePresentImpl(mPairHomePresent);

        fragmentList.add(mDayCPFragment);
        fragmentList.add(mWeekCPFragment);
        tpv_userlist_content.setFragment(fragmentList, this, defshow);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both activities, so both fragments refresh together.
                mPairHomePresent.loadLastPairActivity();
                mPairHomePresent.loadLastOnlineCPActivity();
            }
        });
    }

    @Override
    protected void initData() {
        mPairHomePresent.loadLastPairActivity();
        mPairHomePresent.loadLastOnlineCPActivity();
    }

    @Override
    public void onloadActivitySuccess(ActivityResult result) {
        mWeekCPFragment.setWeekCpView(result);
    }

    @Override
    public void onloadOnlineCPActivitySuccess(OnlineCPHomeActivityResult result) {
        mDayCPFragment.setDayCpView(result);
    }

    @Override
    public void onloadTopInfoSuccess(List<HomeInfoEntry> homeInfoEntryList) {

    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // Guarded because unbind nulls the bound views, so a callback arriving after the bindings
        // are cleared does nothing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onButtonClickPairResult() {

    }
}
