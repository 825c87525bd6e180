/*
 * Shows one weekly gift ranking, chosen by the query type in the arguments: 3 loads the
 * received-gift ranking and 4 the sent-gift ranking. initData creates the matching presenter and
 * runs its query, and pull-to-refresh reruns that same query. Results come back through
 * loadGiftRankListSuccess, which builds a fresh adapter each time. Tapping a row opens that user's
 * homepage, using the row's userId.
 */
package com.dordavia.dldd.ui.fragment.gift;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.GiftReceiveRankResult;
import com.dordavia.dldd.http.entity.YesterdayGiftRankResult;
import com.dordavia.dldd.presenter.gift.QueryGiftRankListPresenter;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.gift.GiftRankAdapter;
import com.dordavia.dldd.ui.view.gift.IQueryGiftRankListView;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物排行榜
 * 本周礼物排行
 * 送礼物周榜
 */
public class OtherGiftRankFragment extends BaseFragment implements IQueryGiftRankListView {
    private static final String ARG_PARAM1_TYPE = "ARG_PARAM1_TYPE";

    /**
     * Only one of these two presenters is created, depending on mQueryType; the other stays null.
     */
    private QueryGiftRankListPresenter mOneWeekQueryGiftRankListPresenter;
    private QueryGiftRankListPresenter mQueryGiftSendRankListPresenter;
    /**
     * Set in initData; 3 and 4 are the only values that start a query.
     */
    private int mQueryType;

    /**
     * Holds the list last shown, so item positions map to entries; it is empty until the first
     * success.
     */
    List<GiftReceiveRankResult> mRankResultList = new ArrayList<>();

    @BindView(R.id.lv_giftbank_list)
    ListView lv_giftbank_list;
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout sr_list_refresh;

    public OtherGiftRankFragment() {
        // Required empty public constructor
    }

    public static OtherGiftRankFragment newInstance(int queryType) {
        OtherGiftRankFragment fragment = new OtherGiftRankFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1_TYPE, queryType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_other_gift_rank;
    }

    @Override
    protected void initView() {
        sr_list_refresh.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        // The listener reads mQueryType when a refresh fires and calls the presenter created for
        // that type.
        sr_list_refresh.setOnRefreshListener(new MySwipeRefreshLayoutListener());

        lv_giftbank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Position i indexes mRankResultList, the same list given to the adapter, so the
                // tapped row and the userId match.
                bundle.putString("userid", mRankResultList.get(i).userId);
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // Any other value creates no presenter and leaves the list empty; refresh then does
        // nothing.
        mQueryType = getArguments().getInt(ARG_PARAM1_TYPE);
        if (mQueryType == 3) {
            //本周礼物排行
            mOneWeekQueryGiftRankListPresenter = new QueryGiftRankListPresenter(this);
            mOneWeekQueryGiftRankListPresenter.queryGiftReceiveRankNoAdList();
        } else if (mQueryType == 4) {
            //送礼物周榜
            mQueryGiftSendRankListPresenter = new QueryGiftRankListPresenter(this);
            mQueryGiftSendRankListPresenter.queryGiftSendRankList();
        }
    }

    //########## 礼物列表加载监听
    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRankResult> result) {
        // A null result keeps the current adapter; an empty one still replaces it with an empty
        // list.
        if (result != null) {
            mRankResultList = result;
            GiftRankAdapter giftRankAdapter = new GiftRankAdapter(result, getContext());
            // The send-gift button is hidden in both rankings.
            giftRankAdapter.setHideSendGiftButton(true);

            if (mQueryType == 3) {
                // Type 3 (received) marks rows as not send-gift; every other type, here 4, marks
                // them as send-gift.
                giftRankAdapter.setIsSendGift(false);
            } else {
                giftRankAdapter.setIsSendGift(true);
            }

            lv_giftbank_list.setAdapter(giftRankAdapter);
        }
    }

    @Override
    public void loadGiftRankListSuccess(List<YesterdayGiftRankResult> result, final int queryType) {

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
        if (sr_list_refresh != null) {
            // The bound field is set to null by unbind, so the check avoids touching it after
            // that.
            sr_list_refresh.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreEnd(boolean isArriveBottom) {

    }

    // ############# 下拉刷新设置
    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Same branching as initData: 3 reruns the received query, 4 the sent query, and other
            // types do nothing.
            if (mQueryType == 3) {
                //本周礼物排行
                mOneWeekQueryGiftRankListPresenter.queryGiftReceiveRankNoAdList();
            } else if (mQueryType == 4) {
                //送礼物周榜
                mQueryGiftSendRankListPresenter.queryGiftSendRankList();
            }
        }
    }
}
