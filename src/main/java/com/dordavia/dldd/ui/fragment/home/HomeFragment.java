/*
 * Builds the home screen from several independent loads: cached top entries, the top area and last
 * pair activity, a paid-play list, a call-user list and a recommended-user list. initData creates
 * one presenter per source and starts each request. Each presenter reports back through the
 * matching view interface this class implements, and each callback fills one floor view.
 * Pull-to-refresh repeats only the top and paid-play loads, and hideProgress ends the spinner. A
 * flag set by the pair-result button makes the next onResume reload the last pair activity once.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.bean.pair.ActivityResult;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.OnlineCPHomeActivityResult;
import com.dordavia.dldd.http.entity.PaidPlayHomeResult;
import com.dordavia.dldd.http.entity.PayRecommendUserResult;
import com.dordavia.dldd.presenter.call.CallUserListPresenter;
import com.dordavia.dldd.presenter.paidplay.impl.QueryPaidPlayPresenterImpl;
import com.dordavia.dldd.presenter.pair.PairHomePresentImpl;
import com.dordavia.dldd.presenter.payrecuser.PayRecUserListPresenter;
import com.dordavia.dldd.ui.activity.findlove.IFindLoveView;
import com.dordavia.dldd.ui.activity.pair.IPairHomeVIew;
import com.dordavia.dldd.ui.activity.search.SearchActivity;
import com.dordavia.dldd.ui.view.call.ICallUserListView;
import com.dordavia.dldd.ui.view.paidplay.IHomePaidPlayListView;
import com.dordavia.dldd.ui.view.payrecuser.IQueryPayRecUserListView;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.CollectionUtils;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.view.HomeTopView;
import com.dordavia.dldd.view.MultiFloorView;
import com.dordavia.dldd.view.SingleFloorView;

import java.util.List;

public class HomeFragment extends BaseFragment implements IPairHomeVIew, IFindLoveView, IHomePaidPlayListView, ICallUserListView, IQueryPayRecUserListView {
    private static final String TAG = "PairFragment";
    SwipeRefreshLayout swipeRefreshLayout;
    HomeTopView htv_pair_top;
    SingleFloorView sf_pair_user;
    SingleFloorView sf_pair_calluser;//1v1视频
    SingleFloorView sf_pair_payuser;//用户推荐
    MultiFloorView mfv_home_paidplay;
    TextView tv_pair_loading;
    View view_divider_payuser;
    private PairHomePresentImpl mPairHomePresent;
    private CallUserListPresenter mCallUserListPresenter;
    private PayRecUserListPresenter mPayRecUserListPresenter;
    private QueryPaidPlayPresenterImpl mPaidPlayPresenter;
    /**
     * Set by onButtonClickPairResult and cleared in onResume after one reload, so returning to the
     * screen refreshes the pair activity only when the button was pressed.
     */
    private boolean mIsPairResultReadChanged = false;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_pair;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsPairResultReadChanged) {
            // Resetting the flag right after the reload means later resumes skip it until the
            // button is pressed again.
            mPairHomePresent.loadLastPairActivity();
            mIsPairResultReadChanged = false;
        }
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        // The listener reads the presenter fields when the user pulls, so initData must already
        // have assigned them; the call-user and recommended-user lists are not refreshed here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新首页Top
                mPairHomePresent.loadTopInfo();
                //刷新首页付费玩
                mPaidPlayPresenter.queryHomePaidPlayList();
            }
        });
    }

    @Override
    protected void initData() {
        //加载缓存
        loadCache();
        //刷新首页Top
        mPairHomePresent = new PairHomePresentImpl(this);
        // loadTopInfo and loadLastPairActivity are separate requests whose replies arrive in
        // onloadTopInfoSuccess and onloadActivitySuccess.
        mPairHomePresent.loadTopInfo();
        mPairHomePresent.loadLastPairActivity();
        //刷新首页付费玩
        mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this);
        mPaidPlayPresenter.queryHomePaidPlayList();
        //加载语音用户列表
        mCallUserListPresenter = new CallUserListPresenter(this, true);
        mCallUserListPresenter.queryCallUserList(false);
        //加载打赏推荐列表
        mPayRecUserListPresenter = new PayRecUserListPresenter(this);
        mPayRecUserListPresenter.queryPayRecUserList();
    }

    /**
     * Click handler wired by the binding class to the customer-service icon and the search bar;
     * any other id falls through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pair_kefu:
                new ChooseAlertDialogUtil(getActivity()).showCustomerServiceAlertDialog();
                break;
            case R.id.rl_pair_search:
                IntentUtils.showActivity(getActivity(), SearchActivity.class);
                break;
        }
    }

    /**
     * 加载缓存
     */
    private void loadCache() {
        /**
         * 获取首页缓存Top区域数据
         */
        List<HomeInfoEntry> allEntryList = CacheUtil.getAllEntryList();
        // A null or empty cache leaves the top view untouched rather than clearing it.
        if (allEntryList != null && allEntryList.size() > 0) {
            htv_pair_top.setData(allEntryList);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // Guards against a callback arriving after unbind has set the field to null.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onloadTopInfoSuccess(List<HomeInfoEntry> entryList) {
        htv_pair_top.setData(entryList);
    }

    @Override
    public void onloadActivitySuccess(ActivityResult result) {
        htv_pair_top.setCPViewData(result, getActivity(), mPairHomePresent);
    }

    @Override
    public void onloadOnlineCPActivitySuccess(OnlineCPHomeActivityResult info) {
    }

    @Override
    public void onButtonClickPairResult() {
        // Only marks the change; the reload is deferred to onResume.
        mIsPairResultReadChanged = true;
    }

    @Override
    public void addFollowSuccess(Button iv_item_follow, boolean isItemFollow) {

    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreEnd(boolean isLoadMoreEnd) {
        if (tv_pair_loading != null) {
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        }
    }

    @Override
    public void loadFindLoveUserSuccess(List<User> users) {
        sf_pair_user.setData("今日缘分", users, 0);
    }

    @Override
    public void loadCallUserListSuccess(List<User> users) {
        // An empty list leaves the floor's visibility as it is, so the floor only becomes visible
        // once a non-empty list arrives.
        if (!CollectionUtils.isEmpty(users)) {
            sf_pair_calluser.setVisibility(View.VISIBLE);
            sf_pair_calluser.setData("1v1视频", users, 4);
        }
    }

    @Override
    public void loadListSuccess(List<PayRecommendUserResult> users) {
        // The divider is shown together with the floor, so both stay as they were when the list is
        // empty.
        if (!CollectionUtils.isEmpty(users)) {
            sf_pair_payuser.setVisibility(View.VISIBLE);
            view_divider_payuser.setVisibility(View.VISIBLE);
            sf_pair_payuser.setData("用户推荐", users, 5);
        }

    }

    @Override
    public void onLoadPaidPlayListSuccess(List<PaidPlayHomeResult> result) {
        mfv_home_paidplay.setData(result, 1);
    }
}
