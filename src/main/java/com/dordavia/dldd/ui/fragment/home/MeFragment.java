/*
 * Shows a profile summary for the current user and routes taps on it to other screens. initView
 * binds the views and sends nine ids to onClick. initData subscribes to the EventBus and replays
 * any unread count that the unread-message singleton already holds. Each onVisibleToUser call
 * redraws the nickname, counters and sign-in state from UserUtil and CacheUtil, then starts an
 * entry load. Presenters report back through loadEntrySuccess and signInSuccess, and onDestroy
 * ends the subscription.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.bean.UnReadMessageEvent;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.UnReadMsgCountResult;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl;
import com.dordavia.dldd.presenter.home.impl.HomeEntryPresenterImpl;
import com.dordavia.dldd.presenter.user.impl.UserSignInPresenterImpl;
import com.dordavia.dldd.ui.activity.AboutAsActivity;
import com.dordavia.dldd.ui.activity.SettingActivity;
import com.dordavia.dldd.ui.activity.follow.MyFollowActivity;
import com.dordavia.dldd.ui.activity.notify.SysNotifyActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.view.home.IHomeEntryView;
import com.dordavia.dldd.ui.view.user.IUserSignInView;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.MeEntryView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：个人信息、签到、关注/粉丝/访客、我的陪玩和CP入口、通知、钱包、设置、关于
 */
public class MeFragment extends BaseFragment implements IHomeEntryView, IUserSignInView, View.OnClickListener {

    /**
     * These stay null until initView runs; loadEntrySuccess returns early while mev_me_paidplay is
     * still null.
     */
    TextView tv_me_nickname;
    Button bt_me_signin;
    TextView tv_me_follow;
    TextView tv_me_fans;
    TextView tv_me_visitor;
    TextView tv_me_notify;
    MeEntryView mev_me_paidplay;
    MeEntryView mev_me_cp;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        tv_me_nickname = (TextView) inflate.findViewById(R.id.tv_me_nickname);
        bt_me_signin = (Button) inflate.findViewById(R.id.bt_me_signin);
        tv_me_follow = (TextView) inflate.findViewById(R.id.tv_me_follow);
        tv_me_fans = (TextView) inflate.findViewById(R.id.tv_me_fans);
        tv_me_visitor = (TextView) inflate.findViewById(R.id.tv_me_visitor);
        tv_me_notify = (TextView) inflate.findViewById(R.id.tv_me_notify);
        mev_me_paidplay = (MeEntryView) inflate.findViewById(R.id.mev_me_paidplay);
        mev_me_cp = (MeEntryView) inflate.findViewById(R.id.mev_me_cp);
        // Every id here must exist in fragment_me, because the lookup result below is used without
        // a null check. Each id also has its own case in onClick.
        int[] clickIds = {R.id.tv_me_nickname, R.id.bt_me_signin, R.id.tv_me_follow, R.id.tv_me_fans, R.id.tv_me_visitor,
                R.id.tv_me_notify, R.id.tv_me_wallet, R.id.tv_me_setting, R.id.tv_me_about};
        for (int id : clickIds) {
            inflate.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // 未读数由 MainActivity 启动时加载：先显示已有的，之后随 UnReadMessageEvent 更新
        EventBus.getDefault().register(this);
        // When this returns null nothing is drawn here, and tv_me_notify waits for the first
        // UnReadMessageEvent.
        UnReadMsgCountResult result = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
        if (result != null) {
            // Calls the subscriber method directly on the current thread to reuse its formatting;
            // nothing is posted to the bus.
            onUnReadMessageEvent(new UnReadMessageEvent(result));
        }
    }

    /**
     * 通知 显示未读的系统通知和举报结果数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadMessageEvent(UnReadMessageEvent event) {
        // Sums two counters: 3 system notifications plus 2 report results show "通知 5", and a total
        // of 0 shows the bare label.
        int count = event.result.unReadSysNotifyCount + event.result.unReadReportResultCount;
        tv_me_notify.setText(count > 0 ? "通知 " + count : "通知");
    }

    /**
     * Pairs with the register in initData, so the bus stops delivering to this fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws from whatever UserUtil holds on each call; with no user, every counter shows 0 and
     * the nickname slot prompts login.
     */
    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        User user = UserUtil.getUser();
        tv_me_nickname.setText(user == null ? "登录/注册" : user.getNickname());
        tv_me_follow.setText("关注 " + (user == null ? 0 : user.getFollowCount()));
        tv_me_fans.setText("粉丝 " + (user == null ? 0 : user.getFollowedByOtherCount()));
        tv_me_visitor.setText("访客 " + (user == null ? 0 : user.getVisitCount()));
        // Needs both a user and CacheUtil's flag for today, so a logged-out user sees 签到 even when
        // the flag is set.
        bt_me_signin.setText(user != null && CacheUtil.isTodaySignIned() ? "已签到" : "签到");
        // A fresh presenter is created on each call and bound to this fragment as its
        // IHomeEntryView.
        new HomeEntryPresenterImpl(this).loadEntryData();
    }

    @Override
    public void loadEntrySuccess(List<HomeInfoEntry> data) {
        if (data == null || mev_me_paidplay == null) {
            return;
        }
        // The full list must be stored before the two getters run, because they read the paid-play
        // and CP subsets back from CacheUtil.
        CacheUtil.putAllEntryList(data);
        mev_me_paidplay.setData("我的陪玩", CacheUtil.getMePaidPlayEntryList());
        mev_me_cp.setData("我的CP", CacheUtil.getMeCpEntryList());
    }

    @Override
    public void signInSuccess(String msg) {
        bt_me_signin.setText("已签到");
        ToastUtil.showToast(msg);
        // The button and toast are updated locally first; the user info is then refreshed from the
        // server.
        UserUtil.updateUserInfoFromServer();
    }

    @Override
    public void onClick(View v) {
        // 除了关于，都要先登录
        if (v.getId() != R.id.tv_me_about && !UserUtil.isLoginEd()) {
            IntentUtils.showActivity(getActivity(), LoginActivity.class);
            return;
        }
        // The login gate above runs first, so the cases that call UserUtil.getUser().getId() rely
        // on a non-null user whenever isLoginEd is true.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_me_nickname:
                bundle.putString("userid", UserUtil.getUser().getId());
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class, bundle);
                break;
            case R.id.bt_me_signin:
                // A sign-in request goes out only while CacheUtil says today is not yet signed in,
                // so taps after that send nothing.
                if (!CacheUtil.isTodaySignIned()) {
                    new UserSignInPresenterImpl(this).signIn();
                }
                break;
            case R.id.tv_me_follow:
            case R.id.tv_me_fans:
            case R.id.tv_me_visitor:
                // Maps each counter to a type code (follow → 1, fans → 2, visitor → 3), which is
                // passed under MyFollowActivity.followTypeRequest.
                int followType = v.getId() == R.id.tv_me_follow ? 1 : v.getId() == R.id.tv_me_fans ? 2 : 3;
                bundle.putInt(MyFollowActivity.followTypeRequest, followType);
                IntentUtils.showActivity(getActivity(), MyFollowActivity.class, bundle);
                break;
            case R.id.tv_me_notify:
                IntentUtils.showActivity(getActivity(), SysNotifyActivity.class);
                break;
            case R.id.tv_me_wallet:
                // The wallet opens as an H5 page whose URL is built from the current user's id.
                IntentUtils.showH5Activity(getActivity(), UrlUtil.getWalletUrl(UserUtil.getUser().getId()));
                break;
            case R.id.tv_me_setting:
                IntentUtils.showActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.tv_me_about:
                IntentUtils.showActivity(getActivity(), AboutAsActivity.class);
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Both progress hooks are empty, so a presenter's show or hide request has no visible effect
     * here.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
