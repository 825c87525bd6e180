/*
 * Shows a grid of paid-play entries fetched through a query presenter, and lets the user refresh,
 * page and open an entry's detail page. initData creates the presenter with this fragment as its
 * view and asks for the first list. The presenter then reports back through the progress,
 * load-more and success callbacks. Each non-empty result replaces the contents of mPaidPlayList,
 * which the adapter shares, so a tapped position indexes the same data the grid shows. The refresh
 * and scroll listeners call mPaidPlayPresenter, so they rely on initData having created it before
 * any such event fires.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.presenter.paidplay.IQueryPaidPlayPresenter;
import com.dordavia.dldd.presenter.paidplay.impl.QueryPaidPlayPresenterImpl;
import com.dordavia.dldd.ui.adapter.paidplay.HomePaidPlayAdapter;
import com.dordavia.dldd.ui.view.paidplay.IPaidPlayListView;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class GodPlayFragment extends BaseFragment implements IPaidPlayListView{
    private static final Class<GodPlayFragment> TAG = GodPlayFragment.class;
    @BindView(R.id.lv_paid_list)
    GridView lv_paid_list;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter holds this same list object, so this class only changes it in place, with clear
     * and addAll.
     */
    List<PaidPlay> mPaidPlayList = new ArrayList<>();
    private IQueryPaidPlayPresenter mPaidPlayPresenter;
    private HomePaidPlayAdapter mPaidPlayAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        // The same color is passed twice, so the refresh spinner shows a single color.
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh passes false, as the first load in initData does; only onScrollToEnd
                // passes true.
                mPaidPlayPresenter.queryPaidPlayList(false);
                // Hides the bottom loading or reached-bottom text while a pull-to-refresh runs.
                tv_pair_loading.setVisibility(View.GONE);
            }
        });

        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail page opens only when UserUtil accepts the current account; otherwise
                // the tap does nothing here.
                if (UserUtil.isAccountCanDoHandleNotIdCard(getActivity())){
                    // position can index mPaidPlayList directly because the adapter was built on
                    // this same list.
                    PaidPlay paidPlay = mPaidPlayList.get(position);
                    IntentUtils.showH5Activity(getActivity(),
                            UrlUtil.getGoodsDetailUrl(paidPlay.id));
                }
            }
        });
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {

            }

            @Override
            public void onScrollToEnd() {
               // Reaching the bottom of the outer scroll view asks the presenter for more with
               // true.
               mPaidPlayPresenter.queryPaidPlayList(true);

            }
        });

        // Links the grid's scroll position to whether pull-to-refresh may start; see
        // myOnScrollListener.
        lv_paid_list.setOnScrollListener(myOnScrollListener);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_god_play;
    }


    @Override
    protected void initData() {
        mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this, "-5",1);
        mPaidPlayPresenter.queryPaidPlayList(false);

    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isLoadSuccess) {
        // The binding's unbind sets tv_pair_loading to null, so a callback that arrives after that
        // is ignored.
        if (tv_pair_loading != null) {
            // On success the footer stays visible and switches to the reached-bottom text. On
            // failure it is hidden.
            if (isLoadSuccess) {
                tv_pair_loading.setVisibility(View.VISIBLE);
                tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
            } else {
                tv_pair_loading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadPaidPlayListSuccess(List<PaidPlay> paidPlays) {
        // A null or empty result leaves the current list and grid unchanged. For example, an empty
        // page keeps the previous entries on screen.
        if (paidPlays != null && paidPlays.size() > 0) {
            mPaidPlayList.clear();
            mPaidPlayList.addAll(paidPlays);
            showListData();
        }
    }
    private void showListData(){
        // The first result creates the adapter on mPaidPlayList. Later results only need a notify,
        // because the list was refilled in place.
        if (mPaidPlayAdapter == null) {
            mPaidPlayAdapter = new HomePaidPlayAdapter(mPaidPlayList, getActivity());
            lv_paid_list.setAdapter(mPaidPlayAdapter);
        } else {
            mPaidPlayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideProgress() {
        // Both views are null-checked because hideProgress can run after unbind has cleared them.
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
        if (tv_pair_loading != null){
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

    private AbsListView.OnScrollListener myOnScrollListener=new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // Starts as false, so a grid with no children cannot start a pull-to-refresh. After
            // scrolling down one row, getFirstVisiblePosition is above 0 and refresh stays off
            // until the first row's top is back at 0.
            boolean enable = false;
            if (lv_paid_list != null && lv_paid_list.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_paid_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_paid_list.getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    };
}
