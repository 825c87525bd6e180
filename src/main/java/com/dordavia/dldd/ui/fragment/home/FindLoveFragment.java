/*
 * Shows a user list split into a nationwide page and a same-city page under a TopExchangeView. The
 * pages are built lazily the first time the fragment becomes visible. The city page is kept in
 * cityFragment so three triggers can reload it: a city change in the header, an OK result from the
 * filter screen, and a LocationMessageEvent from EventBus. The bus subscription starts in
 * onFirstVisibleToUser and ends in onDestroy.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.LocationMessageEvent;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.parm.FindLoveParm;
import com.dordavia.dldd.ui.activity.findlove.FindLoveFilterActivity;
import com.dordavia.dldd.ui.fragment.findlove.UserListFragment;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.view.TopExchangeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindLoveFragment extends BaseFragment {

    private static final String TAG = FindLoveFragment.class.getSimpleName();

    @BindView(R.id.tpv_userlist_content)
    TopExchangeView tpv_userlist_content;
    /**
     * Set only in onFirstVisibleToUser, so it is null before the first visit.
     */
    private UserListFragment cityFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_user_list;
    }

    @Override
    protected void initView() {
        // Header labels for the two pages: nationwide and same city.
        tpv_userlist_content.setTopText("全国", "同城", true);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        List<Fragment> fragments = new ArrayList<>();
        // Created first but added second, so page 0 is nationwide and page 1 is the city list.
        cityFragment = UserListFragment.newInstance(FindLoveParm.QueryAreaType.city.value);
        fragments.add(UserListFragment.newInstance(FindLoveParm.QueryAreaType.country.value));
        fragments.add(cityFragment);
        // The host activity must be a BaseActivity, or this cast fails.
        tpv_userlist_content.setFragment(fragments, (BaseActivity) getActivity());
        tpv_userlist_content.setOnCityChangeListener(new TopExchangeView.OnCityChangeListener() {
            @Override
            public void onChange( String cityName) {
                if(cityFragment!=null){
                    cityFragment.onCityChange(cityName);
                }
            }
        });

        //打开筛选页面
        tpv_userlist_content.setOnRightIconClickListener(new TopExchangeView.OnRightIconClickListener() {
            @Override
            public void onClick() {

                // Request code 300 must match the check in onActivityResult.
                IntentUtils.showActivityForResult(getActivity(), FindLoveFilterActivity.class, 300);
            }
        });

        //接收重新定位广播
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG,"requestCode:"+requestCode+",resultCode:"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter screen reloads the list. Like the location event, it
        // calls onCityChange with an empty name.
        if(requestCode== 300&&resultCode== Activity.RESULT_OK){
            ToastUtil.showToast("结果");
            if(cityFragment!=null){
                cityFragment.onCityChange("");
            }
        }
    }

    //接收EventBus -- MainThread
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationMessageEvent messageEvent) {
        // Shows the new city in the header, then reloads the city page.
        tpv_userlist_content.setTvTopLocationView(messageEvent.city);
        cityFragment.onCityChange("");
    }

    @Override
    public void onDestroy() {
        // Removes the subscription that onFirstVisibleToUser added.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
