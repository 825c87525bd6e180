/*
 * Lists the paid-play skills published by the signed-in user, or by another user when a different
 * userid arrives in the intent. Loading goes through a QueryPaidPlayPresenterImpl, which reports
 * back through IPaidPlayListView. Pull-to-refresh, reaching the scroll view's end, returning from
 * the publish page and adapter state changes all trigger queries. Results replace the contents of
 * mPaidPlayList, which the adapter reads directly. Pull-to-refresh is enabled only while the list
 * sits at its top. Tapping an item opens its detail page in an H5 screen, and the add button opens
 * the publish page when the user passes the publishing checks.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.presenter.paidplay.impl.QueryPaidPlayPresenterImpl;
import com.dordavia.dldd.ui.activity.user.IdCardOCRVerifyActivity;
import com.dordavia.dldd.ui.adapter.paidplay.PaidMyPublishAdapter;
import com.dordavia.dldd.ui.fragment.paidplay.PaidPlayFragment;
import com.dordavia.dldd.ui.view.paidplay.IPaidPlayListView;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的技能列表，传入 userid 时可查看他人的技能
 */
public class PaidMyPublishActivity extends BaseActivity implements IPaidPlayListView{


    @BindView(R.id.lv_paid_list)
    ListView lv_paid_list;

    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;

    @BindView(R.id.rl_paidplay_add)
    RelativeLayout rl_paidplay_add;

    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<PaidPlay> mPaidPlayList=new ArrayList<>();
    private QueryPaidPlayPresenterImpl mPaidPlayPresenter;
    private PaidMyPublishAdapter mPaidPlayAdapter;

    /**
     * Set whenever the publish page is opened, so onResume reloads the list once on return.
     */
    private boolean mIsGotoPublicH5Page =false;//是否去了发布页面

    /**
     * Drives the adapter's other-page mode, and stays true when no userid is given.
     */
    private boolean mIsMySelfHomePage=true;//是否在自己的主页

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_my_publish;
    }

    @Override
    protected void initData() {
        // With no userid, or the signed-in user's own id, the presenter stays in mode 2. Any other
        // id switches to a mode 3 presenter for that user, hides the add button and sets the
        // other-user title.
        String userid = getIntent().getStringExtra("userid");
        mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this,null,2);
        if (!TextUtils.isEmpty(userid)) {

            if (UserUtil.isLoginEd() && userid.equals(UserUtil.getUser().getId())) {
                //自己的主页
                mIsMySelfHomePage=true;
            } else {
                // 查看别人的技能
                mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this,null,3);
                mPaidPlayPresenter.setUserId(userid);
                rl_paidplay_add.setVisibility(View.GONE);
                setCenterText("他的技能");
                mIsMySelfHomePage=false;
            }
        }

        // Loads the list for the chosen user. The false flag is the one used for full reloads
        // elsewhere, while true is passed only when loading more at the scroll end.
        mPaidPlayPresenter.queryPaidPlayList(false);
    }

    @Override
    protected void initView() {
        setCenterText("我的技能");
        setLeftImage(R.drawable.back_normal);

        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//刷新回来
                mPaidPlayPresenter.queryPaidPlayList(false);
                // Hides the footer status text while the list reloads from the start.
                tv_pair_loading.setVisibility(View.GONE);
            }
        });

        lv_paid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position indexes mPaidPlayList directly, which matches the adapter's
                // rows because both use the same list.
                PaidPlay paidPlay = mPaidPlayList.get(position);
                IntentUtils.showH5Activity(PaidMyPublishActivity.this, UrlUtil.getGoodsDetailUrl(paidPlay.id));
            }
        });

        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // Reaching the end of the outer scroll view asks for the next page.
                mPaidPlayPresenter.queryPaidPlayList(true);
            }

            @Override
            public void onScrollToStart() {
            }
        });

        lv_paid_list.setOnScrollListener(myOnScrollListener);
        rl_paidplay_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the publish page only when both user checks pass. It also marks the flag
                // so the list reloads when this screen resumes.
                if (UserUtil.isCanPublishContent(PaidMyPublishActivity.this) && UserUtil.isAdLegal()){
                    mIsGotoPublicH5Page =true;
                    IntentUtils.showH5Activity(PaidMyPublishActivity.this, UrlUtil.getGoodsPublishUrl());
                }
            }
        });

    }


    /**
     * Builds a PaidPlayFragment whose arguments hold the given type under the key "type".
     */
    public static PaidPlayFragment newInstance(String type) {
        PaidPlayFragment fragment = new PaidPlayFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    // 仅当列表滚动到顶部时才允许下拉刷新
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // Enables the refresh gesture only when the first visible row is position 0 and its
            // top edge sits exactly at 0. An empty list keeps it disabled. For example, position 0
            // with a top of -12 disables it.
            boolean enable = false;
            if (lv_paid_list != null && lv_paid_list.getChildCount() > 0) {
                boolean firstItemVisible = lv_paid_list.getFirstVisiblePosition() == 0;
                boolean topOfFirstItemVisible = lv_paid_list.getChildAt(0).getTop() == 0;
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once per trip to the publish page, then clears the flag so later resumes do not
        // reload.
        if (mIsGotoPublicH5Page){ //从发布页面回来，重新请求列表
            mPaidPlayPresenter.queryPaidPlayList(false);
            mIsGotoPublicH5Page =false;
        }

    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean hasMore) {
        // A true flag shows the no-more-data text in the footer, and false hides the footer.
        if (hasMore) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.no_more_data));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadPaidPlayListSuccess(List<PaidPlay> paidPlays) {
        // A null result leaves the old list in place; an empty one empties it.
        if (paidPlays != null) {
            mPaidPlayList.clear();
            mPaidPlayList.addAll(paidPlays);
            showGoodsListData();
        }
    }

    private void showGoodsListData() {
        // The adapter is created on the first successful load and reused afterwards. Later loads
        // only notify it, since it reads the same list object.
        if (mPaidPlayAdapter == null) {
            mPaidPlayAdapter = new PaidMyPublishAdapter(mPaidPlayList, this);
            mPaidPlayAdapter.setmIsOtherPage(mIsMySelfHomePage==false);
            lv_paid_list.setAdapter(mPaidPlayAdapter);
            mPaidPlayAdapter.setOnOrderStateChangeListener(new PaidMyPublishAdapter.OnStateChangeListener() {
                @Override
                public void onStateChange() {
                    //重新刷新列表
                    mPaidPlayPresenter.queryPaidPlayList(false);
                }
            });
        } else {
            mPaidPlayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 100 leads on to ID-card verification as request 101. A
        // successful 101 opens the publish page and marks it for a reload on return. Other codes
        // and cancelled results do nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            IntentUtils.showActivityForResult(this, IdCardOCRVerifyActivity.class, 101);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            mIsGotoPublicH5Page =true;
            IntentUtils.showH5Activity(this, UrlUtil.getGoodsPublishUrl());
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
        // Stops the pull-to-refresh spinner once the presenter finishes, whichever action started
        // the load.
        swipeRefreshLayout.setRefreshing(false);
    }
}
