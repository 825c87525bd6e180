/*
 * Lists ranked users in a ListView, loaded through GodRankPresentImpl. Pull-to-refresh reloads the
 * list, and a tap opens the chosen user's homepage. initData creates the presenter with this
 * fragment as its view and makes the first loadList call. Each non-null result becomes mUserList
 * and gets a new adapter. The refresh listener uses mGodRankPresentImpl, so it depends on initData
 * having set it first.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.GodRankResult;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.presenter.paidplay.impl.GodRankPresentImpl;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.paidplay.GodRankAdapter;
import com.dordavia.dldd.ui.view.paidplay.IGodRankListView;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GodRankFragment extends BaseFragment implements IGodRankListView{
    @BindView(R.id.lv_giftbank_list)
    ListView lv_giftbank_list;
    @BindView(R.id. sr_list_refresh)
     SwipeRefreshLayout  sr_list_refresh;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    List<GodRankResult> mUserList = new ArrayList<>();


    private GodRankPresentImpl  mGodRankPresentImpl;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_god_rank;
    }
    @Override
    protected void initView() {
        sr_list_refresh.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);
        sr_list_refresh.setOnRefreshListener(new MySwipeRefreshLayoutListener());
        lv_giftbank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes mUserList, which onLoadGodRankSuccess sets to the very list the
                // adapter shows, so the tapped row and the user id match. The id is passed under
                // the "userid" key.
                bundle.putString("userid", mUserList.get(position).userId);
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
     mGodRankPresentImpl = new GodRankPresentImpl(this);
        mGodRankPresentImpl.loadList(false);
    }
    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Makes the same call as the first load in initData, with false.
            mGodRankPresentImpl.loadList( false);

        }
    }

    @Override
    public void onLoadGodRankSuccess(List<GodRankResult> result) {
        // A null result keeps the old list and adapter. A non-null one, even an empty one,
        // replaces both; for example, an empty list empties the screen.
        if (result != null ){
                   // Stores the caller's list object itself, so the click handler and the new
                   // adapter read the same data.
                   mUserList = result;
            GodRankAdapter userAdapter = new GodRankAdapter(result, getContext());
            lv_giftbank_list.setAdapter(userAdapter);
        }
    }

    /**
     * Does nothing; the refresh spinner is stopped only in hideProgress.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void hideProgress() {
        // sr_list_refresh is null after the binding's unbind, so a late callback does nothing.
        if (sr_list_refresh != null) {
            sr_list_refresh.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isLoadSuccess) {
        // The null check covers callbacks that arrive after unbind has cleared tv_pair_loading.
        if (tv_pair_loading != null) {
            if (isLoadSuccess) {
                tv_pair_loading.setVisibility(View.VISIBLE);
                tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
            } else {
                tv_pair_loading.setVisibility(View.GONE);
            }
        }
    }
}
