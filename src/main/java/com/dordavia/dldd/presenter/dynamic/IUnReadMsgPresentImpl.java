package com.dordavia.dldd.presenter.dynamic;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.MessageEvent;
import com.dordavia.dldd.bean.UnReadMessageEvent;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.UnReadMsgCountResult;
import com.dordavia.dldd.http.entity.UnReadMsgListResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.QueryUnReadMsgListParam;
import com.dordavia.dldd.ui.view.notifymsg.IDynamicNotifyView;
import com.dordavia.dldd.util.UserUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读消息: 动态评论/点赞列表 (CODE0016), 未读数 (CODE0017), 评论/点赞标为已读 (CODE0018).
 * The unread counts are shared by every instance: getInstance() (no view) serves the count and
 * mark-read calls, the per-fragment instances serve the lists.
 */
public class IUnReadMsgPresentImpl implements IUnReadMsgPresent {

    private static final int PAGE_SIZE = 10;

    private static IUnReadMsgPresentImpl instance;
    /**
     * Null until the first CODE0017 reply.
     */
    private static UnReadMsgCountResult mReadMsgResult;

    private IDynamicNotifyView iDynamicNotifyView;
    private int mPageIndex = 0;
    private List<UnReadMsgListResult> mMsgList = new ArrayList<>();

    public IUnReadMsgPresentImpl(IDynamicNotifyView iDynamicNotifyView) {
        this.iDynamicNotifyView = iDynamicNotifyView;
    }

    public static IUnReadMsgPresentImpl getInstance() {
        if (instance == null) {
            instance = new IUnReadMsgPresentImpl(null);
        }
        return instance;
    }

    public UnReadMsgCountResult getmReadMsgResult() {
        return mReadMsgResult;
    }

    @Override
    public void getUnReadDynamicMsgList(final boolean isLoadMore, final UnReadMsgListResult.MsgType type) {
        if (!isLoadMore) {
            mPageIndex = 0;
        }
        QueryUnReadDynamicMsgListParam param = new QueryUnReadDynamicMsgListParam();
        param.msgType = type.value;
        param.pageIndex = mPageIndex;
        param.pageSize = PAGE_SIZE;
        new HttpClient().sendPost(param, new ResponseHandler<List<UnReadMsgListResult>>() {
            @Override
            public void onStart() {
                iDynamicNotifyView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<UnReadMsgListResult> msgList = getEntity(new TypeToken<List<UnReadMsgListResult>>() {
                });
                if (msgList != null) {
                    if (msgList.size() > 0) {
                        mPageIndex++;
                    }
                    if (isLoadMore) {
                        mMsgList.addAll(msgList);
                    } else {
                        mMsgList = msgList;
                    }
                    // The view replaces its list, so it always gets the full accumulated list.
                    iDynamicNotifyView.loadUnReadMsgListSuccess(mMsgList, type);
                }
            }

            @Override
            public void onFailure(String msg) {
                iDynamicNotifyView.showToast(msg);
            }

            @Override
            public void onComplete() {
                iDynamicNotifyView.hideProgress();
            }
        });
    }

    /**
     * Fetches the unread counts, keeps them for getmReadMsgResult, and posts MessageEvent (comment +
     * like count, the dynamic tab badge) and UnReadMessageEvent (all counts).
     */
    public void loadUnReadMsgCountData() {
        // The counts are the user's own: a logged-out user has none to ask for.
        if (!UserUtil.isLoginEd()) {
            return;
        }
        new HttpClient().sendPost(new EmptyParam("CODE0017"), new ResponseHandler<UnReadMsgCountResult>(true) {
            @Override
            public void processResponseOkData() {
                UnReadMsgCountResult result = getEntity(new TypeToken<UnReadMsgCountResult>() {
                });
                if (result != null) {
                    mReadMsgResult = result;
                    postUnReadEvents();
                }
            }
        });
    }

    /**
     * Marks all comment and like messages read, then zeroes those counts and posts the events.
     */
    public void makeStateRead() {
        new HttpClient().sendPost(new EmptyParam("CODE0018"), new ResponseHandler(true) {
            @Override
            public void processResponseOkData() {
                if (mReadMsgResult != null) {
                    mReadMsgResult.unReadCommentCount = 0;
                    mReadMsgResult.unReadDynamicsLikeCount = 0;
                    postUnReadEvents();
                }
            }
        });
    }

    private static void postUnReadEvents() {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.count = mReadMsgResult.unReadCommentCount + mReadMsgResult.unReadDynamicsLikeCount;
        EventBus.getDefault().post(messageEvent);
        EventBus.getDefault().post(new UnReadMessageEvent(mReadMsgResult));
    }

    /**
     * CODE0016 body: QueryUnReadMsgListParam carries no message type, and the comment and like
     * tabs need different lists, so the type is added here.
     */
    private static class QueryUnReadDynamicMsgListParam extends QueryUnReadMsgListParam {
        /**
         * UnReadMsgListResult.MsgType.value: 1 评论, 2 点赞
         */
        public int msgType;

        QueryUnReadDynamicMsgListParam() {
            super("CODE0016");
        }
    }
}
