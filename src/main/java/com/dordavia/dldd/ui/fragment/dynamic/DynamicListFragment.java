/*
 * Shows one feed of posts in a pull-to-refresh list that loads further pages on scroll; the type
 * passed to newInstance picks follow, nationwide or same-city. initView wires the views and a
 * DynamicsPresenterImpl. initData asks the presenter for the first page and then paints any cached
 * list. The presenter answers through the IDynamicView callbacks, where loadDynamicListSuccess
 * replaces mDynamicsList and hideProgress ends both the swipe spinner and the load-more footer. A
 * RESULT_OK return from the add-post screen, request code 100, reloads the first page.
 */
package com.dordavia.dldd.ui.fragment.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.http.entity.PublicNotice;
import com.dordavia.dldd.presenter.dynamic.DynamicsPresenterImpl;
import com.dordavia.dldd.presenter.dynamic.IDynamicsPresenter;
import com.dordavia.dldd.ui.activity.dynamic.AddDynamicsActivity;
import com.dordavia.dldd.ui.activity.dynamic.DynamicsDetailActivity;
import com.dordavia.dldd.ui.activity.dynamic.IDynamicView;
import com.dordavia.dldd.ui.adapter.DynamicsAdapter;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.LoadMoreListView;
import com.dordavia.dldd.view.TopTipsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DynamicListFragment extends BaseFragment implements IDynamicView {
    private static final String TAG = "DynamicListFragment";

    private LoadMoreListView lv_dynamic_list;
    /**
     * Backing list shared with DynamicsAdapter. It is cleared and refilled in place, so the
     * adapter keeps the same reference throughout.
     */
    private List<Dynamics> mDynamicsList;
    private DynamicsAdapter dynamicsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private IDynamicsPresenter mPresenter;

    public static int dynamicTypeFollow=1;//关注页面
    public static int dynamicTypeAll=2;//全国页面
    public static int dynamicTypeCity=3;//同城页面
    /**
     * Read from the arguments in onCreate and compared against the three static constants above.
     */
    public int dynamicType;//动态类型

    /**
     * Create instances through this factory: onCreate reads dynamicType from the arguments bundle,
     * and getArguments() would be null for a fragment built without it.
     */
    public static  DynamicListFragment newInstance(int type){
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dynamicType",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.frgament_page_dynamic;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dynamicType = getArguments().getInt("dynamicType");
    }

    @Override
    protected void initView() {
        // initData, refreshes, load-more and onActivityResult all go through mPresenter, which
        // reports back to this fragment as its view.
        mPresenter = new DynamicsPresenterImpl(this);
        swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.sr_list_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayoutListener());
        lv_dynamic_list = (LoadMoreListView) inflate.findViewById(R.id.lv_dynamic_list);
        RelativeLayout rl_dynamic_add = (RelativeLayout) inflate.findViewById(R.id.rl_dynamic_add);
        rl_dynamic_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // UserUtil.isCanPublishContent decides whether the add screen opens. Request code
                // 100 is the one onActivityResult matches to reload after posting.
                if(UserUtil.isCanPublishContent(getActivity())){
                    IntentUtils.showActivityForResult(getActivity(), AddDynamicsActivity.class, 100);
                }
            }
        });
        mDynamicsList = new ArrayList<Dynamics>();
        lv_dynamic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position guard stops a click past the end of the data, such as on a footer
                // row, from indexing out of range. The public-notice tip is a header row, so list
                // positions count it first.
                position -= lv_dynamic_list.getHeaderViewsCount();
                if(position>=0&&position<mDynamicsList.size()){
                    Dynamics dynamics= mDynamicsList.get(position);
                    Log.i(TAG,"onSelect:"+position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("dynamics",dynamics);
                    IntentUtils.showActivity(getActivity(), DynamicsDetailActivity.class,bundle);
                }
            }
        });
        // Next-page requests pass true to the presenter, while the first load and refreshes pass
        // false.
        lv_dynamic_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
        // Keeps pull-to-refresh enabled only while the list sits at its very top, so a downward
        // drag mid-list scrolls instead of refreshing.
        lv_dynamic_list.setOnScrollListener(myOnScrollListener);
        // The notice header is added only when the cache says it should show and actually holds a
        // notice.
        if(CacheUtil.isNeedShowDynamicListTopPublicTipsView()){
            PublicNotice publicNotice = CacheUtil.getDynamicTopPublicNoticeList();
            if(publicNotice!=null){
                TopTipsView topTipsView = new TopTipsView(getContext());
                topTipsView.setData(publicNotice.getTitle(),publicNotice.getContent());
                lv_dynamic_list.addHeaderView(topTipsView);
            }
        }
    }

    @Override
    protected void initData() {
        // Cached posts are painted right after the request is issued. Since showDynamicData
        // replaces rather than appends, whichever list reaches it last is what stays shown.
        mPresenter.loadDynamicList(false,dynamicType);
        loadCache();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void loadDynamicListSuccess(List<Dynamics> dynamicList) {
        showDynamicData(dynamicList);
    }

    @Override
    public void loadDynamicDetailSuccess(Dynamics dynamics) {

    }

    @Override
    public void shotToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void hideProgress() {
        // Resets the swipe spinner and the load-more footer together, so this one callback covers
        // both a refresh and a next-page request.
        swipeRefreshLayout.setRefreshing(false);
        lv_dynamic_list.onLoadMoreSuccess();
    }

    private void loadMoreData(){
        mPresenter.loadDynamicList(true,dynamicType);
    }
    /**
     * 显示动态数据
     */
    private void showDynamicData(List<Dynamics> newDatas){
        // A null or empty result is ignored, leaving the current rows and load-more state as they
        // were.
        if(newDatas!=null&&newDatas.size()>0){
            // A page of fewer than 10 posts is treated as the last one: 7 new posts switch
            // load-more off, while 10 or more switch it on.
            if(newDatas.size()< 10){
                lv_dynamic_list.setLoadMoreOpened(false);
            }else{
                lv_dynamic_list.setLoadMoreOpened(true);
            }
            // Each call replaces the rows instead of appending to them.
            mDynamicsList.clear();
            mDynamicsList.addAll(newDatas);
            // The adapter is built once, on the first non-empty result, and only notified
            // afterwards because it already holds mDynamicsList.
            if(dynamicsAdapter==null){
                dynamicsAdapter = new DynamicsAdapter(mDynamicsList, getActivity());
                lv_dynamic_list.setAdapter(dynamicsAdapter);
            }else{
                dynamicsAdapter.notifyDataSetChanged();
            }
            if(newDatas.size()<10){
                lv_dynamic_list.setLoadMoreOpened(false);
            }
        }
    }
    /**
     * 加载缓存
     */
    private void loadCache(){
        // The follow feed shows no cached posts while logged out. Every other case reads the same
        // cache, because getDynamicsListFromCache takes no feed type.
        if(dynamicType==dynamicTypeFollow&&!UserUtil.isLoginEd()){//未登录
            return;
        }
        List<Dynamics> cacheList= CacheUtil.getDynamicsListFromCache();
        showDynamicData(cacheList);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"requestCode:"+requestCode+",resultCode:"+resultCode);
        // Only a successful return from AddDynamicsActivity reloads the first page; a cancelled
        // screen changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mPresenter.loadDynamicList(false,dynamicType);
        }
    }

    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            Log.i(TAG,"onRefresh");
            // When logged out on the follow feed, the pull disables refreshing instead of loading.
            // The scroll listener can turn it back on the next time the list scrolls at its top.
            if(dynamicType==dynamicTypeFollow&&!UserUtil.isLoginEd()){//未登录
                swipeRefreshLayout.setEnabled(false);
            }else{
                mPresenter.loadDynamicList(false,dynamicType);
            }
        }
    }

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean enable = false;
            // With no child views laid out yet, the list does not count as at the top, so
            // refreshing stays disabled until rows exist.
            if(lv_dynamic_list != null && lv_dynamic_list.getChildCount() > 0){
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_dynamic_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_dynamic_list.getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    };

    /**
     * Builds a per-month key from the year and the 1-based month without padding, so month 5
     * appends 5 and month 11 appends 11, and the key length varies.
     */
    private String getCurDynamicListTopTipsKey(){
        Calendar cal=Calendar.getInstance();
        return "KEY_DYNAMICLIST_TOP_TIPS"+cal.get(Calendar.YEAR)+(cal.get(Calendar.MONTH) + 1);
    }
}
