/*
 * Shows three gift rankings on one swipe-to-refresh screen: a type 1 received list, a type 2
 * received list and a sent list, each in its own ListView. initData creates three
 * QueryGiftRankListPresenter instances and starts their queries right away. The presenters call
 * back into the two loadGiftRankListSuccess overloads, which store each result list in a field and
 * attach a new adapter. Row taps read the user id from the stored list at the tapped position and
 * open UserHomepageActivity. Each list field must therefore hold the same data its ListView
 * displays. Pulling down reruns all three queries, and hideProgress ends the spinner.
 */
package com.dordavia.dldd.ui.fragment.gift;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.gift.GiftHistoryAdapter;
import com.dordavia.dldd.ui.adapter.gift.GiftRankAdapter;
import com.dordavia.dldd.ui.view.gift.IQueryGiftRankListView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;

import java.util.List;

/**
 * 昨日排行榜
 */
public class YesterdayGiftRankFragment extends BaseFragment implements IQueryGiftRankListView {
    /**
     * Spinner shown while a pull-down refresh runs; hideProgress is the only place in this class
     * that turns it off.
     */
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout sr_list_refresh;//下拉刷新
    @BindView(R.id.lv_giftbank_list)
    ListView lv_giftbank_list;
    /**
     * Filled by the type 2 presenter, whose tip dialog describes a ranking of the past week,
     * updated in real time.
     */
    @BindView(R.id.lv_giftbank_yeslist)
    ListView lv_giftbank_yeslist;

    @BindView(R.id.lv_giftbank_sendlist)
    ListView lv_giftbank_sendlist;

    @BindView(R.id.rl_tips)
    RelativeLayout rl_tips;
    @BindView(R.id.rl_tips_week)
    RelativeLayout rl_tips_week;
    @BindView(R.id.rl_tips_send)
    RelativeLayout rl_tips_send;
    @BindView(R.id.tv_gift_countdowm)
    TextView tv_gift_countdowm;
    @BindView(R.id.iv_gift_tips)
    ImageView iv_gift_tips;

    /**
     * Type 1 receive-rank query; its results go to lv_giftbank_list.
     */
    private QueryGiftRankListPresenter mQueryGiftRankListPresenter;
    /**
     * Type 2 receive-rank query; its results go to lv_giftbank_yeslist.
     */
    private QueryGiftRankListPresenter mOneWeekQueryGiftRankListPresenter;

    /**
     * Built without a type and driven through queryGiftSendRankList; its results arrive through
     * the one-argument loadGiftRankListSuccess.
     */
    private QueryGiftRankListPresenter mQueryGiftSendRankListPresenter;
    /**
     * Rows backing lv_giftbank_list, indexed by click position. It is assigned together with the
     * adapter that draws those rows.
     */
    private List<YesterdayGiftRankResult> mRankResultList;

    private List<YesterdayGiftRankResult> mOneWeekRankResultList;

    /**
     * Rows backing lv_giftbank_sendlist, indexed the same way by its click handler.
     */
    private List<GiftReceiveRankResult> mSendGiftRankList;
    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_yesterday_gift_rank;
    }

    /**
     * Pull-down handler that fires all three queries again, so every list is reloaded, not just
     * the visible one.
     */
    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {

            YesterdayGiftRankFragment.this.mQueryGiftRankListPresenter.queryGiftReceiveRankList();
            YesterdayGiftRankFragment.this.mOneWeekQueryGiftRankListPresenter.queryGiftReceiveRankList();
            YesterdayGiftRankFragment.this.mQueryGiftSendRankListPresenter.queryGiftSendRankList();

        }
    }


    @Override
    protected void initView() {
        // The same colour is passed twice, so the spinner shows a single colour.
        sr_list_refresh.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);
        sr_list_refresh.setOnRefreshListener(new MySwipeRefreshLayoutListener());



        tv_gift_countdowm.setText("昨日排行榜");
        tv_gift_countdowm.setTextColor(ResourcesUtil.getColor(R.color.text_gray));

        // Each tip area opens a dialog that explains its ranking. This one says yesterday's
        // ranking updates daily at 20:00 and that the daily top five get a day of self-written ad
        // space.
        rl_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAlertDialogUtil.showTipDialog(YesterdayGiftRankFragment.this.getActivity(), "昨日排行榜每天20点更新，每日的前榜5有24小时的打广告时间，广告内容自己设定(有找对象和技能下单广告位)", "知道啦");
            }
        });

        rl_tips_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAlertDialogUtil.showTipDialog(YesterdayGiftRankFragment.this.getActivity(), "周排行榜显示最近一周内的礼物排行榜，数据实时更新", "知道啦");
            }
        });

        rl_tips_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAlertDialogUtil.showTipDialog(YesterdayGiftRankFragment.this.getActivity(), "送出礼物排行榜显示最近一周内的送出礼物排行榜，数据实时更新", "知道啦");
            }
        });

        // position indexes straight into mRankResultList. That works because the adapter drawing
        // these rows was built from that same list in loadGiftRankListSuccess.
        lv_giftbank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Received-rank entries wrap a GiftReceiveRankResult, so the user id is read from
                // that inner object.
                bundle.putString("userid", YesterdayGiftRankFragment.this.mRankResultList.get(position).giftReceiveRankResult.userId);
                IntentUtils.showActivity(YesterdayGiftRankFragment.this.getActivity(), UserHomepageActivity.class, bundle);
            }
        });
        lv_giftbank_yeslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", YesterdayGiftRankFragment.this.mOneWeekRankResultList.get(position).giftReceiveRankResult.userId);
                IntentUtils.showActivity(YesterdayGiftRankFragment.this.getActivity(), UserHomepageActivity.class, bundle);
            }
        });

        lv_giftbank_sendlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Sent-rank entries are GiftReceiveRankResult objects themselves, so userId is
                // read directly.
                bundle.putString("userid", YesterdayGiftRankFragment.this.mSendGiftRankList.get(position).userId);
                IntentUtils.showActivity(YesterdayGiftRankFragment.this.getActivity(), UserHomepageActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // The second argument, 1 or 2, matches the type branches in the two-argument
        // loadGiftRankListSuccess: 1 selects lv_giftbank_list, and any other value selects
        // lv_giftbank_yeslist.
        this.mQueryGiftRankListPresenter = new QueryGiftRankListPresenter(this, 1);
        this.mOneWeekQueryGiftRankListPresenter = new QueryGiftRankListPresenter(this, 2);
        this.mQueryGiftSendRankListPresenter = new QueryGiftRankListPresenter(this);
        this.mQueryGiftRankListPresenter.queryGiftReceiveRankList();
        this.mOneWeekQueryGiftRankListPresenter.queryGiftReceiveRankList();
        this.mQueryGiftSendRankListPresenter.queryGiftSendRankList();
    }

    /**
     * These lists do not page, so the load-more callbacks do nothing.
     */
    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreEnd(boolean status) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // Stops the pull-down spinner. The three queries share this one view, so whichever
        // presenter calls this first clears it.
        sr_list_refresh.setRefreshing(false);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Sent-list callback. It keeps the list for click lookups, then shows it through a
     * GiftRankAdapter with the send-gift button hidden and send mode switched on.
     */
    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRankResult> yesterdayGiftRankResults) {
        this.mSendGiftRankList=yesterdayGiftRankResults;
        GiftRankAdapter giftRankAdapter = new GiftRankAdapter(yesterdayGiftRankResults, getContext());
        giftRankAdapter.setHideSendGiftButton(true);
        giftRankAdapter.setIsSendGift(true);
        lv_giftbank_sendlist.setAdapter(giftRankAdapter);
    }

    @Override
    public void loadGiftRankListSuccess(List<YesterdayGiftRankResult> yesterdayGiftRankResults, int type) {
        // A null result leaves both the stored list and the current adapter as they were.
        if (yesterdayGiftRankResults != null) {
            GiftHistoryAdapter localGiftBankAdapter = new GiftHistoryAdapter(yesterdayGiftRankResults, getContext());
            // Example: type 1 replaces mRankResultList and lv_giftbank_list; type 2 replaces
            // mOneWeekRankResultList and lv_giftbank_yeslist.
            if (type == 1) {
                this.mRankResultList = yesterdayGiftRankResults;
                this.lv_giftbank_list.setAdapter(localGiftBankAdapter);
            } else {
                this.mOneWeekRankResultList = yesterdayGiftRankResults;
                this.lv_giftbank_yeslist.setAdapter(localGiftBankAdapter);
            }

        }
    }
}
