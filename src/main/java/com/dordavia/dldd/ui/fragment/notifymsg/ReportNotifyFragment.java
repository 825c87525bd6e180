/*
 * Shows a pull-to-refresh, load-more list of report handling results and serves as the view that
 * its presenter calls back. initData creates the presenter and asks for the first batch with
 * false; a swipe refresh also asks with false, and reaching the list end asks with true. Results
 * come back through loadReportResultListSuccess, which copies them into the shared list, sets the
 * load-more state and the empty text, and lets the adapter redraw. Both listeners call the
 * presenter, so initData must have run before either can fire.
 */
package com.dordavia.dldd.ui.fragment.notifymsg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.ReportDealwithResult;
import com.dordavia.dldd.presenter.notify.IQueryReportResultPresenter;
import com.dordavia.dldd.presenter.notify.impl.QueryReportResultPresenterImpl;
import com.dordavia.dldd.ui.adapter.notify.ReportNotifyAdapter;
import com.dordavia.dldd.ui.view.notifymsg.IReportNotifyView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class ReportNotifyFragment extends BaseFragment implements IReportNotifyView {

    private static final String TAG = ReportNotifyFragment.class.getSimpleName();

    /**
     * The adapter is built from this list, and later batches are written into it in place rather
     * than assigning a new list.
     */
    private List<ReportDealwithResult> mReportResultList = new ArrayList<>();
    private ReportNotifyAdapter mReportNotifyAdapter;
    private IQueryReportResultPresenter mIQueryReportResultPresenter;
    private int mCurClickPosition;
    /**
     * These view fields are filled by ReportNotifyFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.lv_notify_list)
    LoadMoreListView lv_notify_list;
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    TextView empty_view;


    @Override
    protected void initView() {
        //下拉圆圈的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayoutListener());
        lv_notify_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
        lv_notify_list.setOnScrollListener(myOnScrollListener);
    }

    /**
     * Passing true marks this as a next-batch request, while the first load and each swipe refresh
     * pass false.
     */
    private void loadMoreData() {
        mIQueryReportResultPresenter.loadResultList(true);
    }

    @Override
    protected void initData() {
        mIQueryReportResultPresenter = new QueryReportResultPresenterImpl(this);
        mIQueryReportResultPresenter.loadResultList(false);
    }

    /*****
     * listening scroll Event
     ****/
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            LogUtil.e(TAG, "onScrollStateChanged:" + scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            /*****
             * 判断listview是否在第一个item或者在第一个item但滑到顶端
             ****/
            boolean enable = false;
            // With no rows drawn, enable stays false, so swipe refresh is switched off while the
            // list shows nothing.
            if (lv_notify_list != null && lv_notify_list.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_notify_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_notify_list.getChildAt(0)
                        .getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
            LogUtil.e(TAG, "onScroll:" + firstVisibleItem);
        }
    };


    /**
     * @desc 下拉刷新监听器
     * @ClassName MySwipeRefreshLayoutListener
     */
    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            mIQueryReportResultPresenter.loadResultList(false);
        }
    }

    /**
     * The adapter is created and attached only on the first delivery; later deliveries reuse it
     * and just call notifyDataSetChanged, which depends on mReportResultList having been updated
     * first.
     */
    private void setListViewAdapterDate() {
        if (null == mReportNotifyAdapter) {
            mReportNotifyAdapter = new ReportNotifyAdapter(mReportResultList, getActivity());
            lv_notify_list.setAdapter(mReportNotifyAdapter);
        } else {
            mReportNotifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_system_msg;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在加载...", getActivity());
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(getActivity());
        // The null check covers a call that arrives after unbind has already cleared the bound
        // views.
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void loadReportResultListSuccess(List<ReportDealwithResult> listData) {
        // A null or empty result only shows the empty text, leaving the list contents and the
        // load-more state as they were.
        if (null != listData && listData.size() > 0) {
            empty_view.setVisibility(View.GONE);
            // A batch smaller than 10 is taken as the last one: 7 items close load-more, while 10
            // or more keep it open.
            if (listData.size() < 10) {
                //没有更多数据了
                lv_notify_list.setLoadMoreOpened(false);
            } else {
                lv_notify_list.setLoadMoreOpened(true);
            }
            // The old contents are cleared before adding, so after this the list holds exactly the
            // latest batch, including after a load-more request.
            mReportResultList.clear();
            mReportResultList.addAll(listData);
            setListViewAdapterDate();
            if (listData.size() < 10) {
                //没有更多数据了
                lv_notify_list.setLoadMoreOpened(false);
            }
            lv_notify_list.onLoadMoreSuccess();
        } else {
            //没有数据
            empty_view.setVisibility(View.VISIBLE);
        }
    }
}
