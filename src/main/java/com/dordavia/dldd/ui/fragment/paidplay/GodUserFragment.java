/*
 * Shows a grid of users from GodUserPresentImpl below an optional banner pager that advances by
 * itself. initData starts the first user load. When the cache holds banner entries, it also shows
 * the banner, fills the pager and sets up the dots and the auto-advance through initViewPage. User
 * results are cached, copied into mUserList and shown through one adapter that is later only
 * notified. Pull-to-refresh asks for a fresh list, and reaching the end of the outer scroll view
 * asks for more. Both listeners call mFindLovePresent, which initData creates.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.presenter.paidplay.impl.GodUserPresentImpl;
import com.dordavia.dldd.ui.activity.findlove.IFindLoveView;
import com.dordavia.dldd.ui.adapter.GodUserAdapter;
import com.dordavia.dldd.ui.adapter.HomeViewpageAdapter;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.CollectionUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.view.AutoLoadListener;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class GodUserFragment extends BaseFragment implements IFindLoveView{
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    @BindView(R.id.vp_home_msg)
    ViewPager vp_home_msg;
    @BindView(R.id.rl_home_content)
    RelativeLayout rl_home_content;
    @BindView(R.id.ll_home_point)
    LinearLayout ll_home_point;

    /**
     * This view and the refresh layout are looked up by hand in initView through inflate, not
     * bound by annotation.
     */
    private GridView gv_findlove_list;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GodUserAdapter mGodUserAdapter;
    /**
     * The adapter holds this list object, so it is only refilled in place.
     */
    private List<User> mUserList = new ArrayList<>();
    private GodUserPresentImpl mFindLovePresent;
    /**
     * Index of the dot that is currently enabled. The page listener turns it off before enabling
     * the new dot.
     */
    private int previousSelectedPosition = 0;
    private boolean isViewPageInited = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_god_user;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout)inflate. findViewById(R.id.sr_list_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false, as the first load in initData does; scrolling to the end passes
                // true.
                mFindLovePresent.loadGodUserList(false);
                // Hides the bottom loading or reached-bottom text during a refresh.
                tv_pair_loading.setVisibility(View.GONE);
            }
        });
        gv_findlove_list = (GridView) inflate.findViewById(R.id.gv_findlove_list);
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {

            }

            @Override
            public void onScrollToEnd() {
                // Reaching the bottom of the outer scroll view requests more users.
                mFindLovePresent.loadGodUserList(true);

            }
        });
    }

    @Override
    protected void initData() {
        mFindLovePresent = new GodUserPresentImpl(this);
        mFindLovePresent.loadGodUserList(false);

        // Banner entries come from CacheUtil, not the presenter. A null or empty list leaves
        // rl_home_content untouched and starts no auto-advance.
        List<HomeInfoEntry> homeInfoLsit = CacheUtil.getGodViewPageList();

        if (!CollectionUtils.isEmpty(homeInfoLsit)) {

            rl_home_content.setVisibility(View.VISIBLE);
            HomeViewpageAdapter adapter = new HomeViewpageAdapter(homeInfoLsit, getContext());
            vp_home_msg.setAdapter(adapter);
            // size sets how many dots are built and is the modulus for the dot index.
            initViewPage(homeInfoLsit.size());
        }
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isLoadSuccess) {
        // On success the footer shows the reached-bottom text. On failure it is hidden.
        if (isLoadSuccess) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadFindLoveUserSuccess(List<User> result) {
        // Only null keeps the old users. A non-null empty result clears mUserList and empties the
        // grid.
        if (result != null) {
            // The raw result is cached before it is copied into mUserList.
            CacheUtil.putHomeUserListToCache(result);
            mUserList.clear();
            mUserList.addAll(result);
            showUserListData();
        }
    }

    @Override
    public void addFollowSuccess(Button button, boolean isSuccess) {

    }

    private void showUserListData() {
        // The first result creates the adapter on mUserList. Later results only notify it, since
        // the list was refilled in place.
        if (mGodUserAdapter == null) {
            mGodUserAdapter = new GodUserAdapter(mUserList, getActivity());
            gv_findlove_list.setAdapter(mGodUserAdapter);
        } else {
            mGodUserAdapter.notifyDataSetChanged();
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
     * When AutoLoadListener calls execute, this asks the presenter for the next page with true.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            mFindLovePresent.loadGodUserList(true);
        }
    };

    /**
     * 初始化ViewPage
     */

    private void initViewPage(final int size) {
        // With size 1 or less, no dots are added and the thread is not started, but the page
        // listener is still set. With size 3, three 30x30 dots are added, and the second and third
        // get a left margin of 10.
        if (size > 1) {
            // Clearing first keeps dots from piling up if initViewPage runs again.
            ll_home_point.removeAllViews();
            for (int i = 0; i < size; i++) {
                //设置ViewPager对应的点点
                View view = new View(getContext());
                //给View设置背景
                view.setBackgroundResource(R.drawable.selector_bg_point);
                //给View设置显示的大小
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
                //第一个View不需要设置间隔
                if (i != 0) {
                    //设置向左边的间隔
                    params.leftMargin = 10;
                }
                //设置状态 (默认  所有的点的状态都是false)
                view.setEnabled(false);
                //把点点加到线性布局中
                ll_home_point.addView(view, params);
            }
        }
        //设置ViewPage的滑动监听
        vp_home_msg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //当ViewPage滑动的时候获取
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                //求真正的位置
                int realCurrent = i % size;

                //先把前一个圆点设置为false
                View preView = ll_home_point.getChildAt(previousSelectedPosition);

                //拿到当前的
                View curView = ll_home_point.getChildAt(realCurrent);
                // The modulus maps a position at or above size back into 0..size-1; for example,
                // position 4 with size 3 selects dot 1. getChildAt returns null when no dot exists
                // at that index, as with size 1, hence these checks.
                if (preView != null) {
                    preView.setEnabled(false);
                }
                //真正选中
                if (curView != null) {
                    curView.setEnabled(true);
                }
                //把之前位置录入
                previousSelectedPosition = realCurrent;
            }

            //当页面滑动状态改变的时候回调
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            //当页面被选中的时候回调
            @Override
            public void onPageSelected(int position) {
            }
        });

        // isViewPageInited keeps later calls from starting another thread. The loop ends once
        // there is no activity or it is finishing.
        if (!isViewPageInited && size > 1) {
            // The flag is set before the thread starts, so a later call that still has size > 1
            // skips this block.
            isViewPageInited = true;
            // The page change is posted with runOnUiThread because ViewPager must be changed on
            // the main thread. The activity is checked again before posting, since it may finish
            // during the sleep.
            new Thread() {
                @Override
                public void run() {
                    //不停的轮播
                    while (getActivity() != null && !getActivity().isFinishing()) {
                        //睡四秒
                        try {
                            // An interrupt only logs here; the loop still goes on to the page
                            // change and the next check.
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //切换下一条
                        try {
                            //切换到主线程翻到下一页
                            if (getActivity() != null && !getActivity().isFinishing())
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Moves forward by one from whatever page is current when
                                        // the post runs, about every 4 seconds.
                                        vp_home_msg.setCurrentItem(vp_home_msg.getCurrentItem() + 1);
                                    }
                                });
                        } catch (Exception e) {
                        }
                    }
                }
            }.start();
        }
    }
}
