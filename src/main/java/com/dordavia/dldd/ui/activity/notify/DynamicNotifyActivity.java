/*
 * Shows the dynamic-message inbox as two tabbed DynamicNotifyFragment pages, comments first and
 * likes second, inside a ToggleTopFragmentView. The opening tab is picked from the unread counts
 * cached by the IUnReadMsgPresentImpl singleton. After that, the singleton is told to mark the
 * state read, so the counts must be read before makeStateRead is called.
 */
package com.dordavia.dldd.ui.activity.notify;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.UnReadMsgCountResult;
import com.dordavia.dldd.http.entity.UnReadMsgListResult;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl;
import com.dordavia.dldd.ui.fragment.notifymsg.DynamicNotifyFragment;
import com.dordavia.dldd.view.ToggleTopFragmentView;

import java.util.ArrayList;
import java.util.List;

public class DynamicNotifyActivity extends BaseActivity {

    public static final String msgTypeKey = "msgTypeKey";

    @BindView(R.id.ttf_notify)
    ToggleTopFragmentView ttf_notify;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_dynamic_notify;
    }

    @Override
    protected void initView() {
        setCenterText("动态消息");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {
        List<Fragment> addData = new ArrayList<>();
        addData.add(DynamicNotifyFragment.newInstance(UnReadMsgListResult.MsgType.DynamicComment));
        addData.add(DynamicNotifyFragment.newInstance(UnReadMsgListResult.MsgType.DynamicLike));
        // Titles pair with the fragment list by index, so both must keep the same order and
        // length.
        String[] addTitle = {"评论", "点赞"};

        int clickPosition = 0;
        UnReadMsgCountResult mReadMsgResult = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
        // Opens on the likes tab only when no comments are unread but some likes are. For example,
        // counts 0 and 3 give tab 1, while 2 and 3 give tab 0. With no cached result the screen
        // stays on tab 0.
        if (mReadMsgResult != null && mReadMsgResult.unReadCommentCount == 0 && mReadMsgResult.unReadDynamicsLikeCount > 0) {
            clickPosition = 1;
        }
        ttf_notify.initDate(this, addData, addTitle, clickPosition);
        IUnReadMsgPresentImpl.getInstance().makeStateRead();
    }
}
