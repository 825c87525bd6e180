/*
 * Shows system messages as four tabbed pages in a ToggleTopFragmentView. The pages are comments
 * and likes from DynamicNotifyFragment, then system notices, then report feedback. The opening tab
 * is chosen from the unread counts cached by IUnReadMsgPresentImpl. Unlike DynamicNotifyActivity,
 * this screen does not call makeStateRead.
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
import com.dordavia.dldd.ui.fragment.notifymsg.ReportNotifyFragment;
import com.dordavia.dldd.ui.fragment.notifymsg.SysNotifyFragment;
import com.dordavia.dldd.view.ToggleTopFragmentView;

import java.util.ArrayList;
import java.util.List;

public class SysNotifyActivity extends BaseActivity {

    public static final String msgTypeKey = "msgTypeKey";

    @BindView(R.id.ttf_notify)
    ToggleTopFragmentView ttf_notify;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sys_notify;
    }

    @Override
    protected void initView() {
        setCenterText("系统消息");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {
        List<Fragment> addData = new ArrayList<>();
        addData.add(DynamicNotifyFragment.newInstance(UnReadMsgListResult.MsgType.DynamicComment));
        addData.add(DynamicNotifyFragment.newInstance(UnReadMsgListResult.MsgType.DynamicLike));
        addData.add(SysNotifyFragment.newInstance());
        addData.add(new ReportNotifyFragment());
        // Each title labels the fragment at the same index in addData, so adding a page means
        // adding a title in the same position.
        String[] addTitle = {"评论", "点赞", "系统通知", "举报与反馈"};

        int clickPosition=0;
        UnReadMsgCountResult mReadMsgResult = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
        // Jumps to the report-and-feedback tab, index 3, only when no system notices are unread
        // but report results are. For example, counts 0 and 2 give 3, while 1 and 2 give 0.
        // Comment and like counts play no part in this choice.
        if(mReadMsgResult!=null&&mReadMsgResult.unReadSysNotifyCount==0&&mReadMsgResult.unReadReportResultCount>0){
            clickPosition=3;
        }
        ttf_notify.initDate(this, addData, addTitle,clickPosition);

    }
}
