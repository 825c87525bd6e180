/*
 * Shows today's received-gift ranking with pull-to-refresh, load-more at the end of the scroll
 * view, and links to a lottery page, a more-rankings screen and each ranked user's homepage.
 * initData creates the presenter and makes the first query with false. Scrolling to the end
 * queries with true, while pull-to-refresh and a successful gift send query again with false. Each
 * success builds a new adapter whose send-gift button opens a send dialog for that row's user. A
 * list scroll listener enables pull-to-refresh only while the list sits at its very top.
 */
package com.dordavia.dldd.ui.fragment.gift;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.GiftReceiveRankResult;
import com.dordavia.dldd.http.entity.YesterdayGiftRankResult;
import com.dordavia.dldd.presenter.gift.QueryGiftRankListPresenter;
import com.dordavia.dldd.ui.activity.gift.GiftMoreRankActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.gift.GiftRankAdapter;
import com.dordavia.dldd.ui.view.gift.IQueryGiftRankListView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.SendGiftAlertDialogUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.List;

/**
 * 礼物排行榜
 * 今日礼物排行
 */
public class TodayGiftRankFragment extends BaseFragment implements IQueryGiftRankListView {
    /**
     * Argument key for the flag that marks the fragment as shown on a gift-sending page.
     */
    private static final String ARG_PARAM1_ISSENDPAGE = "ARG_PARAM1_ISSENDPAGE";

    private QueryGiftRankListPresenter mQueryGiftRankListPresenter;

    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout sr_list_refresh;
    @BindView(R.id.lv_giftbank_list)
    ListView lv_giftbank_list;
    @BindView(R.id.iv_giftbank_zhuanpan)
    ImageView iv_giftbank_zhuanpan;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    @BindView(R.id.rl_rank_more)
    RelativeLayout rl_rank_more;
    @BindView(R.id.rl_rank_toptips)
    RelativeLayout rl_rank_toptips;

    /**
     * Set from each successful result, so row positions map to the entries the adapter shows.
     */
    private List<GiftReceiveRankResult> mRankResultList;

    public TodayGiftRankFragment() {

    }

    public static TodayGiftRankFragment newInstance(boolean sendpage) {
        TodayGiftRankFragment fragment = new TodayGiftRankFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1_ISSENDPAGE, sendpage);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_today_gift_rank;
    }

    @Override
    protected void initView() {
        sr_list_refresh.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        sr_list_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // false asks for a fresh first page, unlike the true passed on scroll-to-end.
                mQueryGiftRankListPresenter.queryTodayGiftReceiveRankList(false);
            }
        });
        iv_giftbank_zhuanpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lottery page opens only when this account check passes; the current user's
                // id is put into its URL.
                if(UserUtil.isAccountCanDoHandleNotIdCard(getActivity())){
                    String userId = UserUtil.getUser().getId();
                    IntentUtils.showH5Activity(getActivity(), UrlUtil.getLotteryUrl(userId));
                }
            }
        });

        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                mQueryGiftRankListPresenter.queryTodayGiftReceiveRankList(true);
            }

            @Override
            public void onScrollToStart() {

            }
        });

        // Installed so the swipe layout only takes a downward drag while the list is at its top.
        lv_giftbank_list.setOnScrollListener(myOnScrollListener);
        lv_giftbank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // mRankResultList must already hold the shown result; it is null until the first
                // success.
                bundle.putString("userid",mRankResultList.get(position).userId);
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class,bundle);
            }
        });
        rl_rank_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.showActivity(getActivity(), GiftMoreRankActivity.class);
            }
        });

        //赠送礼物，隐藏头部提示
        if(getArguments() != null && getArguments().getBoolean(ARG_PARAM1_ISSENDPAGE)){
            // Hidden only when the arguments carry true for the sending-page flag; missing
            // arguments keep the tips shown.
            rl_rank_toptips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        mQueryGiftRankListPresenter = new QueryGiftRankListPresenter(this);
        // First load is a fresh query (false); later pages come from scroll-to-end.
        mQueryGiftRankListPresenter.queryTodayGiftReceiveRankList(false);
    }

    //########## 礼物列表加载监听
    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRankResult> result) {
        // A null result keeps the old adapter and list; any non-null result, even an empty one,
        // replaces both.
        if (result != null) {
            mRankResultList = result;
            // A new adapter is made per result, so the send-gift listener below is attached again
            // each time.
            GiftRankAdapter giftRankAdapter = new GiftRankAdapter(result, getContext());
            lv_giftbank_list.setAdapter(giftRankAdapter);
            giftRankAdapter.setOnGiftOnClickListener(new GiftRankAdapter.OnSendGiftClickListener() {
                @Override
                public void onClick(String toUserId) {
                    //弹出赠送礼物对话框
                    final SendGiftAlertDialogUtil dialogUtil = new SendGiftAlertDialogUtil(getActivity());
                    // The dialog gets the user id of the row whose button was tapped.
                    dialogUtil.showSendGiftDialog(toUserId);
                    dialogUtil.setOnGiftOnClickListener(new SendGiftAlertDialogUtil.OnSendGiftListener() {
                        @Override
                        public void onSendGiftSuccess() {
                            //刷新礼物排行
                            mQueryGiftRankListPresenter.queryTodayGiftReceiveRankList(false);
                            // The ranking is re-queried from the first page before this
                            // confirmation dialog opens.
                            ChooseAlertDialogUtil alertDialogUtil = new ChooseAlertDialogUtil(getActivity());
                            alertDialogUtil.showSendSuccessAlertDialog("送礼物成功", "发送礼物成功，谢谢你的鼓励", null);
                        }
                    });
                }
            });
        }
    }

    //列表滚动到顶部时才允许下拉刷新
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Starts disabled, so an empty list or a cleared view leaves pull-to-refresh off.
            boolean enable = false;

            // getChildCount() > 0 guards the getChildAt(0) call below.
            if (lv_giftbank_list != null && lv_giftbank_list.getChildCount() > 0) {
                //判断第一个item是否可见
                boolean firstItemVisible = lv_giftbank_list.getFirstVisiblePosition() == 0;
                //判断第一个元素顶部是否显示
                boolean firstItemTopVisible = lv_giftbank_list.getChildAt(0).getTop() == 0;

                //两个条件满足才允许下拉刷新
                enable = firstItemVisible && firstItemTopVisible;
            }

            // Example: first visible position 0 with child 0 at top 0 enables refresh; after a
            // 10-pixel scroll child 0 sits at top -10 and refresh stays off until the list
            // returns.
            sr_list_refresh.setEnabled(enable);
        }
    };

    @Override
    public void loadGiftRankListSuccess(List<YesterdayGiftRankResult> result, final int queryType) {

    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isArriveBottom) {
        // Returns early once unbind has cleared the label.
        if (tv_pair_loading == null) {
            return;
        }
        // true shows the end-of-list text; false hides the label that onLoadMoreStart made
        // visible.
        if (isArriveBottom) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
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
        // The field is null after unbind, so the spinner is only stopped while the views are
        // bound.
        if (sr_list_refresh != null) {
            sr_list_refresh.setRefreshing(false);
        }
    }
}
