/*
 * Shows a pull-to-refresh, scroll-paged list of Need records loaded by QueryNeedPresenterImpl,
 * which reports back through the INeedListView callbacks here. Arguments "type" and "from" are
 * read in initView, which also wires the listeners; initData then creates the presenter and runs
 * the first query. The listeners reach mNeedPresenter only when they fire, so they rely on
 * initData having run. Results are copied into mNeedList, the list handed to NeedAdapter, and taps
 * open detail or publish pages in an H5 activity.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.Need;
import com.dordavia.dldd.presenter.paidplay.impl.QueryNeedPresenterImpl;
import com.dordavia.dldd.ui.adapter.paidplay.NeedAdapter;
import com.dordavia.dldd.ui.view.paidplay.INeedListView;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class NeedFragment extends BaseFragment implements INeedListView {
    /**
     * These view fields are filled by NeedFragment_ViewBinding and set back to null by its unbind,
     * which is why some callbacks below check them for null first.
     */
    ListView lv_need_list;
    TextView tv_pair_loading;
    CustomScrollView sv_need_all;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout rl_need_add;

    /**
     * This is the same list object passed to NeedAdapter. It is only cleared and refilled, never
     * reassigned, so item clicks and the adapter always look at one list.
     */
    List<Need> mNeedList = new ArrayList<>();

    private String mType;
    private int mFrom;
    private QueryNeedPresenterImpl mNeedPresenter;
    private NeedAdapter mNeedAdapter;


    private boolean mIsGotoPublicH5Page = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_need;
    }

    @Override
    protected void initView() {
        // Bundle getters return null or 0 for missing keys. An instance from newInstance(String)
        // therefore gets mFrom 0, and one from newInstance(int) gets a null mType.
        mType = getArguments().getString("type");
        mFrom = getArguments().getInt("from");

        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh asks for the list from the start (false) and hides the bottom
                // loading label so only the refresh spinner shows.
                mNeedPresenter.queryNeedList(false);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });
        lv_need_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is dropped when UserUtil.isAccountCanDoHandleNotIdCard returns false.
                if (!UserUtil.isAccountCanDoHandleNotIdCard(getActivity())) {
                    return;
                }
                // position indexes mNeedList directly, the same list the adapter was built on. The
                // numeric id becomes a string and goes into the detail URL together with mFrom.
                Need need = mNeedList.get(position);
                IntentUtils.showH5Activity(getActivity(), UrlUtil.getNeedDetailUrl(need.id + "", mFrom));
            }
        });
        sv_need_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {

            }

            @Override
            public void onScrollToEnd() {
                // Reaching the end of the outer scroll view is the only place in this class that
                // passes true to queryNeedList. Initial load, pull refresh and row state changes
                // all pass false.
                mNeedPresenter.queryNeedList(true);
            }
        });
        lv_need_list.setOnScrollListener(myOnScrollListener);

        // The add button is made visible only for from values 1 and 2. For any other value its
        // visibility is left unchanged here.
        if (mFrom == 2 || mFrom == 1) {
            rl_need_add.setVisibility(View.VISIBLE);
        }

        rl_need_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both UserUtil checks must pass. If either fails, the click ends without opening
                // the publish page.
                if (!UserUtil.isCanPublishContent(getActivity())||!UserUtil.isAdLegal()) {
                    return;
                }
                mIsGotoPublicH5Page = true;
                IntentUtils.showH5Activity(getActivity(), UrlUtil.getPublishNeedUrl());
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter receives mType and mFrom before the first query, which starts from the
        // beginning (false).
        mNeedPresenter = new QueryNeedPresenterImpl(this, mType);
        mNeedPresenter.setFrom(mFrom);
        mNeedPresenter.queryNeedList(false);
    }

    /**
     * Stores only "type", so initView later reads "from" as 0.
     */
    public static NeedFragment newInstance(String type) {
        NeedFragment fragment = new NeedFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only "from", so "type" is read as null and passed to the presenter.
     */
    public static NeedFragment newInstance(int from) {
        NeedFragment fragment = new NeedFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Refresh is enabled only when the first row sits exactly at the top. With first
            // visible position 0 and child top 0 it turns on; after a 10 px scroll the top is -10
            // and it turns off. An empty or unbound list also leaves it off.
            boolean enable = false;
            if (lv_need_list != null && lv_need_list.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_need_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_need_list.getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    };

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isMore) {
        if (tv_pair_loading != null) {
            if (isMore) {
                tv_pair_loading.setVisibility(View.VISIBLE);
                tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
            } else {
                tv_pair_loading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadListSuccess(List<Need> needList) {
        if (needList != null) {
            mNeedList.clear();
            mNeedList.addAll(needList);
            showListData();
        }
    }

    private void showListData() {
        // The first call builds the adapter and registers its listener. Later calls only notify
        // it, which works because mNeedList is refilled in place.
        if (mNeedAdapter == null) {
            mNeedAdapter = new NeedAdapter(mFrom, mNeedList, getActivity());
            lv_need_list.setAdapter(mNeedAdapter);
            mNeedAdapter.setOnNeedStateChangeListener(new NeedAdapter.OnStateChangeListener() {
                @Override
                public void onStateChange() {
                    // A state change reported by a row reloads the list from the start.
                    mNeedPresenter.queryNeedList(false);
                }

                @Override
                public void onGotoEvaluateH5Page() {

                }
            });
        } else {
            mNeedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showToast(toast);
    }

    @Override
    public void showProgress() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Both views may already be null after unbind, hence the checks. This ends both the
        // pull-refresh spinner and the inline loading label.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (tv_pair_loading != null) {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }

    private void onFilterChange(){

    }
}
