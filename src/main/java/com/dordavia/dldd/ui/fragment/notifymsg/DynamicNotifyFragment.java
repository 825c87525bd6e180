package com.dordavia.dldd.ui.fragment.notifymsg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.Comment;
import com.dordavia.dldd.http.entity.UnReadMsgListResult;
import com.dordavia.dldd.presenter.dynamic.CommentPresenterImpl;
import com.dordavia.dldd.presenter.dynamic.ICommentPresenter;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresent;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl;
import com.dordavia.dldd.ui.activity.dynamic.DynamicsDetailActivity;
import com.dordavia.dldd.ui.activity.dynamic.ICommentView;
import com.dordavia.dldd.ui.adapter.notify.DynamicNotifyAdapter;
import com.dordavia.dldd.ui.view.notifymsg.IDynamicNotifyView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.KeyboardUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import static com.dordavia.dldd.http.entity.UnReadMsgListResult.MsgType.getMsgType;

/**
 * Notification list for one message type, such as comments or likes on dynamics. It is also the
 * comment view, so a reply can be sent from a list row.
 */
public class DynamicNotifyFragment extends BaseFragment implements IDynamicNotifyView, ICommentView {

    private static final String TAG = DynamicNotifyFragment.class.getSimpleName();

    private List<UnReadMsgListResult> mNotifyList = new ArrayList<>();
    private DynamicNotifyAdapter mDynamicNotifyAdapter;
    /**
     * The message type is kept as its int value and turned back into the enum with getMsgType on
     * every request.
     */
    private int mMsgType;
    private IUnReadMsgPresent mIUnReadMsgPresent;
    /**
     * Row last chosen for reply. The send button reads the entry at this position, so the reply
     * click must set it before the comment bar is shown.
     */
    private int mCurClickPosition;
    @BindView(R.id.lv_notify_list)
    LoadMoreListView lv_notify_list;
    @BindView(R.id.sr_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_view_comment)
    RelativeLayout rl_view_comment;
    @BindView(R.id.et_detial_commentinput)
    EditText et_detial_commentinput;
    @BindView(R.id.tv_comment_send)
    TextView tv_comment_send;
    @BindView(R.id.empty_view)
    TextView empty_view;


    @Override
    protected void initView() {
        //下拉圆圈的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color,
                R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayoutListener());
        lv_notify_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
        lv_notify_list.setOnScrollListener(myOnScrollListener);

        // The send listener captures this presenter. The presenter gets the text through
        // getInputContent.
        final ICommentPresenter presenter = new CommentPresenterImpl(this);

        tv_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up when send is pressed. If a refresh refills mNotifyList
                // after the tap, this position points at whatever row is there now.
                UnReadMsgListResult unReadMsg = mNotifyList.get(mCurClickPosition);
                // Ids go out as strings by appending "", so dynamicsId 42 becomes "42".
                presenter.addComment(getActivity(), unReadMsg.dynamicsId + "", unReadMsg.userId + "");
            }
        });
        lv_notify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //打开动态详情
                Bundle bundle = new Bundle();
                // The detail screen gets the dynamic id as a string under the key "dynamicsid".
                bundle.putString("dynamicsid", mNotifyList.get(position).dynamicsId + "");
                IntentUtils.showActivity(getContext(), DynamicsDetailActivity.class, bundle);
            }
        });
    }

    private void loadMoreData() {
        // true asks for the next page. First load and pull-to-refresh pass false.
        mIUnReadMsgPresent.getUnReadDynamicMsgList(true, getMsgType(mMsgType));
    }

    @Override
    protected void initData() {
        // Needs the arguments set by newInstance. Without them getArguments() returns null and
        // this line throws.
        mMsgType = getArguments().getInt("msgType");
        mIUnReadMsgPresent = new IUnReadMsgPresentImpl(this);
        mIUnReadMsgPresent.getUnReadDynamicMsgList(false, getMsgType(mMsgType));
    }

    /*****
     * listening scroll Event
     ****/
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            LogUtil.e(TAG, "onScrollStateChanged:" + scrollState);
            // Any change of scroll state closes the comment bar and the keyboard.
            hindAddCommentView();//滑动的时候影藏添加评论的试图，并强制回收系统键盘
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            /*****
             * 判断listview是否在第一个item或者在第一个item但滑到顶端
             ****/
            boolean enable = false;
            // Refresh is allowed only when row 0 is showing and its top is flush with the list
            // top. Otherwise a downward swipe inside the list would start a refresh instead of
            // scrolling up. With no child views, refresh stays disabled.
            if (lv_notify_list != null && lv_notify_list.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_notify_list.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_notify_list.getChildAt(0)
                        .getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            // This runs on every scroll callback, so the enabled state always matches the latest
            // position.
            swipeRefreshLayout.setEnabled(enable);
            LogUtil.e(TAG, "onScroll:" + firstVisibleItem);
        }
    };


    /**
     * @desc 下拉刷新监听器
     * @ClassName MySwipeRefreshLayoutListener
     */
    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Refresh reloads from the first page, like the initial load.
            mIUnReadMsgPresent.getUnReadDynamicMsgList(false,getMsgType(mMsgType));
        }
    }

    /**
     * Stores the enum's int value in the arguments, so the type is still there when the fragment
     * is recreated.
     */
    public static DynamicNotifyFragment newInstance(UnReadMsgListResult.MsgType msgType) {
        DynamicNotifyFragment fragment = new DynamicNotifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msgType", msgType.value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadUnReadMsgListSuccess(List<UnReadMsgListResult> unReadMsgListResults, UnReadMsgListResult.MsgType msgType) {
        // A null or empty result only shows the empty text. The rows already shown stay as they
        // are.
        if (null != unReadMsgListResults && unReadMsgListResults.size() > 0) {
            empty_view.setVisibility(View.GONE);
            // A page with fewer than 10 rows is the last one. For example, 7 rows closes load-more
            // and 10 keeps it open.
            if (unReadMsgListResults.size() < 10) {
                //没有更多数据了
                lv_notify_list.setLoadMoreOpened(false);
            } else {
                lv_notify_list.setLoadMoreOpened(true);
            }
            // The list is cleared and refilled in place because the adapter holds this same list
            // instance.
            mNotifyList.clear();
            mNotifyList.addAll(unReadMsgListResults);
            setListViewAdapterDate();
            if (unReadMsgListResults.size() < 10) {
                //没有更多数据了
                lv_notify_list.setLoadMoreOpened(false);
            }
            lv_notify_list.onLoadMoreSuccess();
        } else {
            //没有收到消息
            empty_view.setVisibility(View.VISIBLE);
            // Only the comment and like types get their own empty text. Other types keep whatever
            // text the view already has.
            switch (getMsgType(mMsgType)) {
                case DynamicComment:
                    empty_view.setText("没有收到评论");
                    break;
                case DynamicLike:
                    empty_view.setText("没有收到点赞");
                    break;
                default:
                    break;
            }
        }
    }

    private void setListViewAdapterDate() {
        // The adapter is built once around mNotifyList. Later loads only notify it of changes.
        if (null == mDynamicNotifyAdapter) {
            mDynamicNotifyAdapter = new DynamicNotifyAdapter(mNotifyList, getActivity());
            lv_notify_list.setAdapter(mDynamicNotifyAdapter);
            // The reply listener is attached only once, when the adapter is first built.
            mDynamicNotifyAdapter.setOnItemReplayClickListener(new DynamicNotifyAdapter.OnItemReplayClickListener() {

                @Override
                public void onClick(int position) {
                    // Saved before the bar opens so the send button targets this row.
                    mCurClickPosition = position;
                    String author_name = mNotifyList.get(mCurClickPosition).nickName;
                    // The hint reads "回复<nickname>:", which shows who is being replied to.
                    String replyName = "回复" + author_name + ":";
                    rl_view_comment.setVisibility(View.VISIBLE);
                    et_detial_commentinput.setHint(replyName);
                    KeyboardUtils.showSoftInputFromWindow(et_detial_commentinput);
                }
            });
        } else {
            mDynamicNotifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_un_read_dynamic_msg;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在加载...", getActivity());
    }

    /**
     * Also stops the pull-to-refresh spinner. The null check covers calls that arrive after the
     * views are unbound.
     */
    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(getActivity());
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * This screen does not show a comment list, so there is nothing to do.
     */
    @Override
    public void loadCommentListSuccess(List<Comment> comments) {

    }

    @Override
    public void addCommentSuccess(Comment comment) {
        ToastUtil.showToast("评论成功");
        hindAddCommentView();
    }

    @Override
    public String getInputContent() {
        return et_detial_commentinput.getText().toString();
    }

    /**
     * Acts only while the bar is visible, so scrolling with the bar closed leaves the keyboard
     * alone.
     */
    private void hindAddCommentView() {
        if (rl_view_comment.getVisibility() == View.VISIBLE) {
            rl_view_comment.setVisibility(View.GONE);
            //强制关闭键盘
            KeyboardUtils.hideKeyboard(et_detial_commentinput);
        }
    }
}
