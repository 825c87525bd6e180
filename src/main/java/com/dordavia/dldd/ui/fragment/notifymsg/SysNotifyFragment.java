/*
 * Shows a list of system notifications that a presenter loads into this fragment through the
 * INotifyListView callbacks. initData creates the presenter and asks for the first page. After
 * that, pull-to-refresh asks again with false, and reaching the end of the scroll view asks with
 * true. Results fill mNotifyListList, which backs both the adapter and item clicks, so a row's
 * position is also its index in that list. Swipe refresh is enabled only while the list is
 * scrolled to its very top, and hideProgress stops its spinner.
 */
package com.dordavia.dldd.ui.fragment.notifymsg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.Notify;
import com.dordavia.dldd.presenter.notify.ISysNotifyPresenter;
import com.dordavia.dldd.presenter.notify.impl.SysNotifyPresenterImpl;
import com.dordavia.dldd.ui.adapter.notify.SysNotifyAdapter;
import com.dordavia.dldd.ui.view.notify.INotifyListView;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class SysNotifyFragment extends BaseFragment implements INotifyListView {

    ListView lv_paid_list;
    TextView tv_pair_loading;
    CustomScrollView sv_pair_all;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout ll_paid_filter;

    private ISysNotifyPresenter mSysNotifyPresente;
    private SysNotifyAdapter mSysNotifyAdapter;
    /**
     * Holds the notifications on screen. It is cleared and refilled in place rather than
     * reassigned, so the reference given to the adapter and the one the click handler reads stay
     * the same object.
     */
    List<Notify> mNotifyListList = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_play;
    }

    @Override
    protected void initView() {
        ll_paid_filter.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the start (false) and hides the loading label that
                // the load-more callbacks show. It dereferences mSysNotifyPresente, which only
                // initData assigns.
                mSysNotifyPresente.queryNotifyList(false);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });
        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mNotifyListList directly because the adapter was built from
                // that list. A notification with a non-empty third id opens its order detail page
                // in the H5 activity; otherwise only its title is shown as a toast.
                Notify notify = mNotifyListList.get(position);
                if(!TextUtils.isEmpty(notify.getThridId())){
                    IntentUtils.showH5Activity(getActivity(), UrlUtil.getOrderDetailUrl(notify.getThridId()));
                }else{
                    ToastUtil.showToast(notify.getTitle());
                }
            }
        });
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // Reaching the end of the scroll view requests the next page (true). Like refresh,
                // this needs initData to have created the presenter first.
                mSysNotifyPresente.queryNotifyList(true);
            }

            @Override
            public void onScrollToStart() {

            }
        });
        /**
         * listview滑动处理
         */
        lv_paid_list.setOnScrollListener(myOnScrollListener);
    }

    @Override
    protected void initData() {
        mSysNotifyPresente = new SysNotifyPresenterImpl(this);
        mSysNotifyPresente.queryNotifyList(false);
    }

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Refresh stays disabled unless the list has rows, the first row is showing and its
            // top sits at 0, so pulling down mid-list scrolls the list instead of refreshing. For
            // example, first visible position 0 with a top of -12 leaves refresh disabled.
            boolean enable = false;
            if (lv_paid_list != null && lv_paid_list.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_paid_list.getFirstVisiblePosition() == 0;
                // check if the top of the first list item is visible
                boolean topOfFirstItemVisible = lv_paid_list.getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    };

    /**
     * Creates the fragment with an arguments bundle that this class never reads back.
     */
    public static SysNotifyFragment newInstance() {
        SysNotifyFragment fragment = new SysNotifyFragment();
        Bundle args = new Bundle();
        args.putString("", "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onLoadNotifyListSuccess(List<Notify> notifyList) {
        // A null or empty result leaves the current rows untouched, and any other result replaces
        // them all. The method makes no distinction between a refresh and a load-more.
        if (notifyList != null && notifyList.size() > 0) {
            mNotifyListList.clear();
            mNotifyListList.addAll(notifyList);
            showUserListData();
        }
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isHaveMore) {
        // The null check skips the update once the bound views have been cleared. When more is
        // reported, the label stays visible with the load_arrive_bottom text; otherwise it is
        // hidden.
        if (tv_pair_loading != null) {
            if (isHaveMore) {
                tv_pair_loading.setVisibility(View.VISIBLE);
                tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
            } else {
                tv_pair_loading.setVisibility(View.GONE);
            }
        }
    }

    private void showUserListData() {
        // The adapter is created once, on the first non-empty result, and is given
        // mNotifyListList. Later results only notify it, because the list was refilled in place.
        if (mSysNotifyAdapter == null) {
            mSysNotifyAdapter = new SysNotifyAdapter(mNotifyListList, getActivity());
            lv_paid_list.setAdapter(mSysNotifyAdapter);
        }else{
            mSysNotifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideProgress() {
        // Stops the pull-to-refresh spinner; the null check skips this after the views have been
        // unbound.
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
