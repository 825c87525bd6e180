/*
 * Shows a grid of users open to audio and video chat, and lets the current user join or leave that
 * list. initData creates two presenters. One loads the user list, first on start and again
 * whenever the scroll view reaches its end. The other asks whether the user has already joined.
 * Their results come back through the view callbacks, which fill the grid and set
 * mCurJoinedCallState. The right title-bar button reads that state to choose its confirm dialog,
 * and tapping a grid cell opens that user's homepage.
 */
package com.dordavia.dldd.ui.activity.call;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.CallPrice;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.call.CallUserJoinStatePresenter;
import com.dordavia.dldd.presenter.call.CallUserListPresenter;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.call.CallUserAdapter;
import com.dordavia.dldd.ui.view.call.ICallUserJoinStateView;
import com.dordavia.dldd.ui.view.call.ICallUserListView;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.List;

/**
 * 音视频聊天用户列表
 */
public class CallUserActivity extends BaseActivity implements ICallUserListView, ICallUserJoinStateView {

    @BindView(R.id.gv_call_list)
    GridView gv_call_list;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.tv_pair_tops)
    TextView tv_pair_tops;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;

    private CallUserListPresenter mCallUserListPresenter;

    private List<User> mCallUserResultList;

    private CallUserJoinStatePresenter mCallUserJoinStatePresenter;

    /**
     * -1 means the join state has not been reported yet. queryCallUserJoinStateSuccess and
     * changeCallUserStateSuccess set it to 0 for not joined or 1 for joined.
     */
    private int mCurJoinedCallState = -1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_call_user;
    }

    @Override
    protected void initView() {
        setCenterText("音视频聊天");
        setLeftImage(R.drawable.back_normal);
        setRightText("加入");
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the join-state query answers, so the dialog text is never
                // picked from an unknown state.
                if (mCurJoinedCallState == -1) {
                    return;
                }
                // When the account check fails, no dialog is shown and the state is left
                // unchanged.
                if (UserUtil.isAccountCanDoHandleNotIdCard(CallUserActivity.this)) {
                    String tipTitle = "";
                    String tipMsg = "";
                    String okText = "";
                    // State 1 offers leaving and state 0 offers joining; this class sets no other
                    // value once the state is known.
                    if (mCurJoinedCallState == 1) {
                        tipTitle = "确定要离开音视频聊天吗？";
                        tipMsg = "离开音视频聊天后，其他用户无法在列表看到你";
                        okText = "离开";
                    } else if (mCurJoinedCallState == 0) {
                        tipTitle = "确定要加入音视频聊天吗？";
                        tipMsg = "加入音视频聊天后，其他用户可以在列表看到你，通过和别人音视频聊天赚来的金币会直接转入钱包";
                        okText = "加入";
                    }
                    ChooseAlertDialogUtil.showTipDialog(CallUserActivity.this, tipTitle, tipMsg, okText, "取消",
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The current state is passed, not a target state; the reply arrives
                            // in changeCallUserStateSuccess, which stores the new state and
                            // relabels the button.
                            mCallUserJoinStatePresenter.changeCallUserState(mCurJoinedCallState);
                        }
                    });
                }
            }
        });
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {

            }

            @Override
            public void onScrollToEnd() {
                // Reaching the bottom queries with true, while the first load in initData passes
                // false.
                mCallUserListPresenter.queryCallUserList(true);
            }
        });
        gv_call_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that loadCallUserListSuccess handed to the
                // adapter, so the tapped cell and the chosen user line up.
                User user = mCallUserResultList.get(position);

                Bundle bundle = new Bundle();
                bundle.putString("userid", user.getId());
                IntentUtils.showActivity(CallUserActivity.this, UserHomepageActivity.class, bundle);
            }
        });
        // With no cached price the header falls back to a generic line; with a cached video price
        // of 10 it reads voice free, video 10 coins per minute.
        CallPrice callPrice = CacheUtil.getCallPrice();
        if (callPrice != null) {
            tv_pair_tops.setText("语音免费，视频" + callPrice.getOneMinuteVideo() +
                    "金币/分钟，金币收入归用户所有");
        } else {
            tv_pair_tops.setText("音视频畅聊");
        }
    }

    @Override
    protected void initData() {
        mCallUserListPresenter = new CallUserListPresenter(this);
        // The list query and the join-state query both start here; the right button stays inert
        // until judgeIsJoinedCall reports back.
        mCallUserListPresenter.queryCallUserList(false);

        mCallUserJoinStatePresenter = new CallUserJoinStatePresenter(this);
        mCallUserJoinStatePresenter.judgeIsJoinedCall();
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("加载中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    /**
     * Messages sent by the presenters are dropped on this screen.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void loadCallUserListSuccess(List<User> datas) {
        // Each success replaces both the kept list and the adapter, so item clicks always look up
        // the list currently shown.
        mCallUserResultList = datas;
        gv_call_list.setAdapter(new CallUserAdapter(datas, this));
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean have) {
        // true shows the reached-bottom text, and false hides the loading line.
        if (have) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryCallUserJoinStateSuccess(boolean joined) {
        // Only the joined case relabels the button; not joined keeps the label set in initView.
        if (joined) {
            mCurJoinedCallState = 1;
            setRightText("已加入");
        } else {
            mCurJoinedCallState = 0;
        }
    }

    @Override
    public void changeCallUserStateSuccess(int result) {
        // Any result other than 1 is treated as having left the list.
        if (result == 1) {
            mCurJoinedCallState = 1;
            setRightText("已加入");
            ToastUtil.showToast("加入成功");
        } else {
            mCurJoinedCallState = 0;
            setRightText("加入");
            ToastUtil.showToast("离开成功");
        }
    }
}
