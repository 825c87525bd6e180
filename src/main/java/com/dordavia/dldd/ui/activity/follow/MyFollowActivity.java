/*
 * Shows one of three user lists in a load-more list view: followed users, followers or visitors,
 * chosen by the followTypeRequest intent extra. initData sets the title, creates FollowPresentImpl
 * with this screen as its view and asks for the first page; scrolling to the end asks for more
 * with the same type. Results come back through loadMyFollowListSuccess, which fills the shared
 * mUserlist that both the adapter and the item click handler read. Tapping a row opens that user's
 * homepage, but visitor rows need a membership and show an offer dialog instead.
 */
package com.dordavia.dldd.ui.activity.follow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.FriendRelation;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.follow.FollowPresentImpl;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.FriendRelationAdapter;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.MembershipUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/*
* 我的关注，粉丝列表
* */
public class MyFollowActivity extends BaseActivity implements IFollowVIew {
    private static final String TAG = "MyFollowActivity";
    //关注类型
    public static final String followTypeRequest = "followTypeRequest";
    /**
     * Values for the followTypeRequest extra; the same number is passed on to the presenter and
     * the adapter.
     */
    public static final int followType_follow = 1;
    public static final int followType_followedBy = 2;
    public static final int followType_visit = 3;

    private List<FriendRelation> friendList = new ArrayList<>();
    private List<User> mUserlist = new ArrayList<>();
    private FriendRelationAdapter friendRelationAdapter;

    private LoadMoreListView lv_myfollow_friend;
    private FollowPresentImpl mFollowPresent;
    private int mFollowType;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initView() {
        setCenterText("我的关注");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_myfollow_friend = (LoadMoreListView) findViewById(R.id.lv_myfollow_friend);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which matches no case, so the title from initView stays and 0
        // is passed to the presenter.
        mFollowType = getIntent().getIntExtra(followTypeRequest, 0);
        switch (mFollowType) {
            case followType_follow:
                setCenterText("我的关注");
                break;
            case followType_followedBy:
                setCenterText("粉丝列表");
                break;
            case followType_visit:
                setCenterText("访客记录");
                break;
        }

        mFollowPresent = new FollowPresentImpl(this);
        mFollowPresent.loadMyFollowList(false, mFollowType);

        lv_myfollow_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Non-members cannot open visitor rows; the dialog's positive button opens the
                // membership web page.
                if (mFollowType == followType_visit && !MembershipUtil.getInstance().isCurUserMembership()) {//查看访客记录需要会员
                    ChooseAlertDialogUtil.showTipDialog(MyFollowActivity.this,
                            "查询访客记录需要开通会员，是否现在去开通？",
                            "去开通", "先等等",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转到会员购买页
                                    IntentUtils.showH5Activity(MyFollowActivity.this, UrlUtil.getMembershipUrl());
                                }
                            });
                } else {
                    // The click position indexes mUserlist directly, the same list the adapter was
                    // built on.
                    User user = mUserlist.get(position);
                    Bundle b = new Bundle();
                    b.putString("userid", user.getId());
                    IntentUtils.showActivity(MyFollowActivity.this, UserHomepageActivity.class, b);
                }

            }
        });
        lv_myfollow_friend.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                mFollowPresent.loadMyFollowList(true, mFollowType);
            }
        });
    }

    @Override
    public void loadMyFollowListSuccess(List<User> l) {
        if (l != null) {
            // Fewer than 10 items counts as the last page: 7 items close load-more, while 10 or
            // more keep it open.
            if (l.size() < 10) {
                lv_myfollow_friend.setLoadMoreOpened(false);
            } else {
                lv_myfollow_friend.setLoadMoreOpened(true);
            }
            // The list is refilled in place rather than replaced, because the adapter holds this
            // same list object.
            mUserlist.clear();
            mUserlist.addAll(l);
            // The adapter is created on the first result only; later results just notify it.
            if (friendRelationAdapter == null) {
                friendRelationAdapter = new FriendRelationAdapter(mUserlist, this, mFollowType);
                lv_myfollow_friend.setAdapter(friendRelationAdapter);
            } else {
                friendRelationAdapter.notifyDataSetChanged();
            }

            if (l.size() < 10) {//数据已经全部加载完毕
                lv_myfollow_friend.setLoadMoreOpened(false);
            }
        }
        // Called even when l is null, so the list is told the load finished after every response.
        lv_myfollow_friend.onLoadMoreSuccess();
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在加载", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}
