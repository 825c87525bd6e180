/*
 * Shows a pull-to-refresh, scroll-paged list of OrderDetailResult orders loaded through
 * IQueryTakeOrderPresenter, which reports back through the IPaidOrderListView callbacks here.
 * initData reads "orderState" and "fragmentFlag", builds the presenter and runs the first query.
 * The listeners wired in initView reach the presenter only when they fire. mFragmentFlag is passed
 * to both the presenter and PaidMyOrderAdapter. When the adapter reports a trip to the evaluate H5
 * page, a flag makes the next onVisibleToUser reload the list once.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.OrderDetailResult;
import com.dordavia.dldd.presenter.paidplay.IQueryTakeOrderPresenter;
import com.dordavia.dldd.presenter.paidplay.impl.QueryTakeOrderPresenterImpl;
import com.dordavia.dldd.ui.adapter.paidplay.PaidMyOrderAdapter;
import com.dordavia.dldd.ui.view.paidplay.IPaidOrderListView;
import com.dordavia.dldd.util.ActivityUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class PaidMyOrderFragment extends BaseFragment implements IPaidOrderListView {
    ListView lv_myorder_list;
    TextView tv_pair_loading;
    CustomScrollView sv_pair_all;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter is built on this same list, and it is refilled in place. Item clicks index into
     * it by position.
     */
    List<OrderDetailResult> mOrderDetailResultList = new ArrayList<>();
    private PaidMyOrderAdapter mPaidMyOrderAdapter;
    private IQueryTakeOrderPresenter mQueryOrderPresenter;
    /**
     * Set by the adapter's onGotoEvaluateH5Page callback and consumed by onVisibleToUser.
     */
    private boolean mIsHadGotoEvaluateH5Page = false;
    private int mFragmentFlag;
    private final static String TAG = PaidMyOrderFragment.class.getSimpleName();

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_my_order;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh requests the list from the start and hides the bottom label so
                // only the spinner shows.
                mQueryOrderPresenter.queryOrderList(false);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });

        lv_myorder_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail URL uses the id of the tapped order's membershipRecord.
                String orderId = mOrderDetailResultList.get(position).membershipRecord.id;
                IntentUtils.showH5Activity(getActivity(), UrlUtil.getOrderDetailUrl(orderId));
            }
        });
        sv_pair_all.setOnScrollChangeListener(press);
        lv_myorder_list.setOnScrollListener(myOnScrollListener);
    }

    @Override
    protected void initData() {
        // Missing keys give a null state and a flag of 0. Both are passed on to the presenter and,
        // through mFragmentFlag, to the adapter.
        String orderState = getArguments().getString("orderState");
        mFragmentFlag = getArguments().getInt("fragmentFlag");
        mQueryOrderPresenter = new QueryTakeOrderPresenterImpl(this, orderState, mFragmentFlag);
        mQueryOrderPresenter.queryOrderList(false);
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        LogUtil.e(TAG, "onVisibleToUser");
        // Reloads only after the evaluate page was opened. The flag is then reset, so later
        // returns to this page do not reload again.
        if (mIsHadGotoEvaluateH5Page) {
            mQueryOrderPresenter.queryOrderList(false);
            mIsHadGotoEvaluateH5Page = false;
        }
    }

    public static PaidMyOrderFragment newInstance(String orderState, int fragmentFlag) {
        PaidMyOrderFragment fragment = new PaidMyOrderFragment();
        Bundle args = new Bundle();
        args.putString("orderState", orderState);
        args.putInt("fragmentFlag", fragmentFlag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reaching the end of the outer scroll view is the only place that passes true to
     * queryOrderList. Every other call passes false.
     */
    private CustomScrollView.OnScrollChangeListener press = new CustomScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollToStart() {
        }

        @Override
        public void onScrollToEnd() {
            mQueryOrderPresenter.queryOrderList(true);
        }
    };

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Refresh is enabled only when row 0 is first visible and its top is exactly 0. A top
            // of -10 after scrolling, or a list with no children, leaves it disabled.
            boolean enable = false;
            if (lv_myorder_list != null && lv_myorder_list.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_myorder_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_myorder_list.getChildAt(0).getTop() == 0;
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
        // The update is dropped when ActivityUtil.isActivityRunning reports false for the host
        // activity.
        if (!ActivityUtil.isActivityRunning(getActivity())) {
            return;
        }
        if (tv_pair_loading != null) {
            // When isMore is true, the label stays visible with the no_more_data text; when false,
            // it is hidden.
            if (isMore) {
                tv_pair_loading.setVisibility(View.VISIBLE);
                tv_pair_loading.setText(ResourcesUtil.getString(R.string.no_more_data));
            } else {
                tv_pair_loading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadPaidPlayListSuccess(List<OrderDetailResult> orderDetailResultsList) {
        // A null result keeps the current rows. Otherwise all rows are replaced.
        if (orderDetailResultsList != null) {
            mOrderDetailResultList.clear();
            mOrderDetailResultList.addAll(orderDetailResultsList);
            showListData();
        }
    }

    private void showListData() {

        // The first result builds the adapter and its listener. Later results only notify it of
        // the refilled list.
        if (mPaidMyOrderAdapter == null) {
            mPaidMyOrderAdapter = new PaidMyOrderAdapter(
                    mOrderDetailResultList, getActivity(), mFragmentFlag);
            lv_myorder_list.setAdapter(mPaidMyOrderAdapter);
            mPaidMyOrderAdapter.setOnOrderStateChangeListener(new PaidMyOrderAdapter.OnOrderStateChangeListener() {
                @Override
                public void onOrderStateChange() {
                    mQueryOrderPresenter.queryOrderList(false);
                }

                @Override
                public void onGotoEvaluateH5Page() {
                    // Marks that the evaluate page was opened, so onVisibleToUser reloads once on
                    // return.
                    mIsHadGotoEvaluateH5Page = true;
                }
            });
        } else {
            mPaidMyOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showToast(toast);
    }

    @Override
    public void showProgress() {
        // Loading is shown as a DialogUtil dialog here rather than in the inline label.
        DialogUtil.showDialog("加载中", getActivity());
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Stops the pull spinner when still bound and hides the dialog, covering whichever one the
        // load started.
        DialogUtil.hideDialog(getActivity());
    }

}
