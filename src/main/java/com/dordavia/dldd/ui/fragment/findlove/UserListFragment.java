/*
 * Shows a grid of users for one area type, filling it first from the cached home user list and
 * then from the presenter. initView connects pull-to-refresh and scroll-to-end to the presenter's
 * loadFindloveUserList. It passes false for a fresh load and true when the scroll view reaches its
 * end. initData shows the cache, then creates the presenter and starts the first load. Results
 * come back through the IFindLoveView callbacks, which write into mUserList and refresh one
 * adapter that keeps that same list.
 */
package com.dordavia.dldd.ui.fragment.findlove;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.presenter.findlove.FindLovePresentImpl;
import com.dordavia.dldd.ui.activity.findlove.IFindLoveView;
import com.dordavia.dldd.ui.adapter.FindLoveListDataAdapter;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.view.AutoLoadListener;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找爱情 列表封装Fragment
 */
public class UserListFragment extends BaseFragment implements IFindLoveView {
    private static final String TAG = "DynamicListFragment";

    private FindLovePresentImpl mFindLovePresent;
    /**
     * Area type read from the arguments in onCreate and passed unchanged to every load request.
     */
    private int areaType;

    /**
     * Backing list handed to the adapter; later results are copied into this same object so the
     * adapter sees them.
     */
    private List<User> mUserList = new ArrayList<>();

    private FindLoveListDataAdapter findloveListDataAdapter;


    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;

    /**
     * Found by id in initView from the inflated layout rather than bound by annotation, like
     * swipeRefreshLayout.
     */
    private GridView gv_findlove_list;

    private SwipeRefreshLayout swipeRefreshLayout;

    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            mFindLovePresent.loadFindloveUserList(true, areaType);
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.frgament_home2;
    }

    /**
     * Stores areaType in the arguments bundle so onCreate can read it back, also when the system
     * recreates the fragment.
     */
    public static UserListFragment newInstance(int areaType) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt("areaType", areaType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments set by newInstance must be present here.
        areaType = getArguments().getInt("areaType");
        LogUtil.e(TAG, "areaType:" + areaType);
    }

    @Override
    protected void initView() {

        swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.sr_list_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for a fresh load (false) and hides the loading or bottom
                // label left over from an earlier load-more.
                mFindLovePresent.loadFindloveUserList(false, areaType);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });

        gv_findlove_list = (GridView) inflate.findViewById(R.id.gv_findlove_list);
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // Reaching the end of the scroll view requests the next batch (true).
                mFindLovePresent.loadFindloveUserList(true, areaType);
            }

            @Override
            public void onScrollToStart() {

            }
        });

    }

    @Override
    protected void initData() {
        LogUtil.e(TAG, "initData");
        // The cache is shown before the presenter exists, so the grid already has content while
        // the first request runs.
        loadCache();

        mFindLovePresent = new FindLovePresentImpl(this);
        mFindLovePresent.loadFindloveUserList(false, areaType);
    }

    private void loadCache() {
        List<User> findloveUserListCache = CacheUtil.getHomeUserListFromCache();
        if (findloveUserListCache != null && findloveUserListCache.size() > 0) {
            // The cached list object itself becomes the backing list; a later success clears and
            // refills it rather than replacing it.
            mUserList = findloveUserListCache;
            showUserListData();
        }
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isArriveBottom) {
        if (isArriveBottom) {
            if (tv_pair_loading != null) {
                tv_pair_loading.setVisibility(View.VISIBLE);
                tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
            }
        } else if (tv_pair_loading != null) {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadFindLoveUserSuccess(List<User> result) {
        // Null or empty results are ignored, leaving the current grid and the cache untouched.
        if (result != null && result.size() > 0) {
            // Only non-empty results overwrite the cache that loadCache reads on the next start.
            CacheUtil.putHomeUserListToCache(result);

            // Clearing and refilling keeps the list reference the adapter holds; assigning a new
            // list here would leave the adapter drawing the old one.
            mUserList.clear();
            mUserList.addAll(result);
            showUserListData();
        }
    }

    /**
     * 显示列表数据
     */
    private void showUserListData() {
        // The first call creates the adapter over mUserList and attaches it to the grid; later
        // calls only notify it of the changed contents.
        if (findloveListDataAdapter == null) {
            findloveListDataAdapter = new FindLoveListDataAdapter(mUserList, getActivity());
            gv_findlove_list.setAdapter(findloveListDataAdapter);
        } else {
            findloveListDataAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // Stops the pull-to-refresh spinner once a load finishes.
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * The city argument is not read; the first page is reloaded for the same areaType, and nothing
     * happens before initData has created the presenter.
     */
    public void onCityChange(String city) {
        if (mFindLovePresent != null) {
            mFindLovePresent.loadFindloveUserList(false, areaType);
        }
    }

    @Override
    public void addFollowSuccess(Button button, boolean isFollow) {

    }

}
