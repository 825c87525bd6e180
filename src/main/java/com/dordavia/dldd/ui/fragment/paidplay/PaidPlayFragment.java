/*
 * Shows one category of paid-play listings in a list inside a scrollable page, driven by a query
 * presenter that reports back through the list-view interface. initData reads the category type
 * from the arguments, starts a query, and for type "-4" shows any cached list at once. Each
 * successful result refills the shared list and then either builds the adapter or notifies it.
 * Three filter popups store an order, sex and price index, push all three to the presenter and
 * query again. Pull-to-refresh also queries again and is only enabled while the list sits at its
 * very top; reaching the end of the outer scroll view queries with true instead of false.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.presenter.paidplay.IQueryPaidPlayPresenter;
import com.dordavia.dldd.presenter.paidplay.impl.QueryPaidPlayPresenterImpl;
import com.dordavia.dldd.ui.adapter.paidplay.PaidPlayAdapter;
import com.dordavia.dldd.ui.view.paidplay.IPaidPlayListView;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.CollectionUtils;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.PopupWindowUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaidPlayFragment extends BaseFragment implements IPaidPlayListView {

    @BindView(R.id.lv_paid_list)
    ListView lv_paid_list;
    @BindView(R.id.tv_pair_loading)
    TextView  tv_pair_loading;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_filter_order)
    TextView tv_filter_order;
    @BindView(R.id.tv_filter_sex)
    TextView tv_filter_sex;
    @BindView(R.id.tv_filter_type)
    TextView tv_filter_type;

    /**
     * Built on the first showListData call and reused afterwards; null until then.
     */
    private PaidPlayAdapter mPaidPlayAdapter;
    /**
     * Category type taken from the arguments; "-4" turns on caching of results and the game-type
     * display in the adapter.
     */
    private String mType;

    /**
     * Backs both the adapter and item clicks. Successful loads refill this object in place, while
     * initData may swap in the cached "-4" list instead.
     */
    List<PaidPlay> mPaidPlayList = new ArrayList<>();
    private IQueryPaidPlayPresenter mPaidPlayPresenter;

    /**
     * Titles for the order popup. Only the chosen position is passed to the presenter, not the
     * text.
     */
    String[] orderTitleArray = {
            "随机排序","最新","人气","好评","官方认证","大神认证"
    };
    String[] sexTitleArray = {
            "不限性别","只看女生","只看男生"
    };
    String[] priceTitleArray = {
            "价格随机","价格递降","价格递增"
    };

    /**
     * Bound to the three filter rows. Each case opens a popup of its titles anchored at the
     * clicked row; on a pick it stores the index, shows the chosen title in black and queries
     * again. For example, picking the fourth order title gives tag 3, mOrderFilterIndex = 3 and
     * the label orderTitleList.get(3).
     */
    public void click(View view){
        switch(view.getId()){
            case R.id.ll_filter_order:
                List<String> orderTitleList = Arrays.asList(orderTitleArray);
                PopupWindowUtil.showAllTaskTypePopWindow(getActivity(), orderTitleList, view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup row's tag is unboxed as an int and used as an index into the
                        // same title list, so it must lie within 0..size-1 for the get below.
                        int index = (int) view.getTag();
                        mOrderFilterIndex = index;
                        tv_filter_order.setText(orderTitleList.get(index));
                        tv_filter_order.setTextColor(Color.BLACK);
                        onFilterChange();
                    }
                });
                break;

            case R.id.ll_filter_sex:
                List<String> sexTitleList = Arrays.asList(sexTitleArray);

                PopupWindowUtil.showAllTaskTypePopWindow(getActivity(), sexTitleList, view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        mSexFilterIndex = index;
                        tv_filter_sex.setText(sexTitleList.get(index));
                        tv_filter_sex.setTextColor(Color.BLACK);
                        onFilterChange();
                    }
                });

                break;
            case R.id.ll_filter_type:
                List<String> priceTitleList = Arrays.asList(priceTitleArray);

                PopupWindowUtil.showAllTaskTypePopWindow(getActivity(), priceTitleList, view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        mPriceFilterIndex = index;
                        tv_filter_type.setText(priceTitleList.get(index));
                        tv_filter_type.setTextColor(Color.BLACK);
                        onFilterChange();
                    }
                });
                break;
        }
    }

    /**
     * Always sends all three indices together, so changing one filter keeps the other two as last
     * picked. It then queries with false, the same argument pull-to-refresh passes.
     */
    private void onFilterChange(){
        mPaidPlayPresenter.setFilterParam(mOrderFilterIndex,mSexFilterIndex,mPriceFilterIndex);

        mPaidPlayPresenter.queryPaidPlayList(false);
    }

    /**
     * All three start at 0, the first title of each array, until the user picks from a popup.
     */
    private int mOrderFilterIndex = 0;
    private int mSexFilterIndex = 0;
    private int mPriceFilterIndex = 0;

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Queries again with the current filters and hides the bottom loading text while
                // the swipe spinner is in use.
                mPaidPlayPresenter.queryPaidPlayList(false);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });

        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing opens unless this account check passes.
                if(!UserUtil.isAccountCanDoHandleNotIdCard(getActivity())){
                    return;
                }
                // The position maps straight onto mPaidPlayList because no header views are added
                // to this list.
                PaidPlay paidPlay = mPaidPlayList.get(position);

                IntentUtils.showH5Activity(getActivity(), UrlUtil.getGoodsDetailUrl(paidPlay.id));
            }
        });

        // Paging is triggered by the outer scroll view reaching its end, not by the ListView;
        // reaching the start does nothing.
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {

            }

            @Override
            public void onScrollToEnd() {
                mPaidPlayPresenter.queryPaidPlayList(true);
            }
        });

        lv_paid_list.setOnScrollListener(myOnScrollListener);
    }

    /**
     * Keeps the swipe-to-refresh gesture off unless the list is scrolled fully to the top, so a
     * downward drag inside the list scrolls it instead of refreshing.
     */
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            boolean enable = false;
            // With no children (an empty list, or one not yet laid out) enable stays false. With
            // first visible position 0 but a child top of -12 px, refresh is still disabled.
            if (lv_paid_list != null && lv_paid_list.getChildCount() > 0) {
                boolean firstItemVisible = lv_paid_list.getFirstVisiblePosition() == 0;
                boolean topOfFirstItemVisible = lv_paid_list.getChildAt(0).getTop() == 0;

                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    };

    @Override
    protected void initData() {
        // Relies on the arguments set by newInstance; a fragment created any other way has none.
        mType = getArguments().getString("type");

        mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this,mType,1);

        // The network request is started before any cached list is shown, so the cached "-4" list
        // stays visible until a result replaces it.
        mPaidPlayPresenter.queryPaidPlayList(false);

        List<PaidPlay> cachedPaidPlayList = CacheUtil.getPaidPlayList();

        // Only type "-4" uses the cache. A missing or empty cached list leaves the list blank
        // until the query answers.
        if("-4".equals(mType) && !CollectionUtils.isEmpty(cachedPaidPlayList)){
            mPaidPlayList = cachedPaidPlayList;

            showListData();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_play;
    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }

    /**
     * Factory that stores the type under the "type" key that initData reads back.
     */
    public static PaidPlayFragment newInstance(String type) {
        PaidPlayFragment fragment = new PaidPlayFragment();
        Bundle args = new Bundle();
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新时候开始加载时候调用
     */
    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 加载结束调用，isBottom 为 true 时显示已到底部
     * @param isBottom
     */
    @Override
    public void onLoadMoreEnd(boolean isBottom) {
        // The views may already be unbound when a load finishes; a null field means they are gone
        // and nothing is updated.
        if(tv_pair_loading == null){
            return;
        }
        if (!isBottom) {
            tv_pair_loading.setVisibility(View.GONE);
        } else {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        }
    }

    /**
     * 获取数据加载成功调用
     * @param paidPlayList
     */
    @Override
    public void onLoadPaidPlayListSuccess(List<PaidPlay> paidPlayList) {
        // A null result leaves the current list on screen; an empty one clears it and is not
        // cached.
        if (paidPlayList != null) {
            // 类型为 -4 的数据存缓存中
            if("-4".equals(mType) && paidPlayList.size() > 0){
                CacheUtil.savePaidPlayList(paidPlayList);
            }
            // The list is refilled in place rather than reassigned, so the object handed to the
            // adapter at creation receives the new items before notifyDataSetChanged.
            mPaidPlayList.clear();
            mPaidPlayList.addAll(paidPlayList);

            showListData();
        }

    }

    /**
     * The first call builds the adapter over mPaidPlayList and attaches it; later calls only
     * notify. The game-type flag is set once, at creation, so mType must already be known.
     */
    private void showListData() {
        if (mPaidPlayAdapter == null) {
            mPaidPlayAdapter = new PaidPlayAdapter(mPaidPlayList, getActivity());
            if("-4".equals(mType)){
                mPaidPlayAdapter.setIsShowGameType(true);
            }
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
        // Uses the same loading text and visibility as onLoadMoreStart.
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Both views are null-checked because this may run after unbinding. This stops the swipe
        // spinner as well as hiding the loading text.
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if(tv_pair_loading != null) {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

}
