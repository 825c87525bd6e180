/*
 * Keeps one comment list and a page cursor for a dynamic's comments, and updates both from two
 * requests. getCommentList resets the cursor on refresh, asks for one page of PAGE_SIZE, and
 * either replaces or extends the list. addComment checks the account and the input, sends a
 * comment or a reply, and puts the returned comment at the front. The view is always handed the
 * presenter's own list object.
 */
package com.dordavia.dldd.presenter.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.Comment;
import com.dordavia.dldd.http.parm.AddCommentParm;
import com.dordavia.dldd.http.parm.QueryCommentListParm;
import com.dordavia.dldd.ui.activity.dynamic.ICommentView;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 动态评论: 发表评论/回复 (CODE0005), 评论列表 (CODE0006)
 */
public class CommentPresenterImpl implements ICommentPresenter {

    /**
     * The page size sent with every list request; the cursor counts pages, not items.
     */
    private static final int PAGE_SIZE = 10;

    private ICommentView iCommentView;
    /**
     * The next page to ask for; it advances only when a page comes back non-empty.
     */
    private int mPageIndex = 0;
    /**
     * Replaced by the first page on refresh and appended to on load-more.
     */
    private List<Comment> mCommentList = new ArrayList<>();

    public CommentPresenterImpl(ICommentView iCommentView) {
        this.iCommentView = iCommentView;
    }

    /**
     * A non-empty originCommentUserId makes this a reply to that user's comment.
     */
    @Override
    public void addComment(Context context, String dynamicsId, String originCommentUserId) {
        // Stops without a toast of its own when the account check fails.
        if (!UserUtil.isAccountCanDoHandleNotIdCard(context)) {
            return;
        }
        String content = iCommentView.getInputContent();
        if (TextUtils.isEmpty(content)) {
            iCommentView.showToast("请输入评论内容");
            return;
        }
        AddCommentParm param = new AddCommentParm();
        param.content = content;
        param.dynamicsid = dynamicsId;
        // Formatted the same way as a new dynamic's time.
        param.datatime = FormatUtil.getDynamicsFormatTime(new Date());
        if (!TextUtils.isEmpty(originCommentUserId)) {
            // A reply carries type 1, while a plain comment leaves type at the parameter's
            // default.
            param.type = Comment.Type.AdditionalComments.value;
            param.origin_comment_userid = originCommentUserId;
        }
        new HttpClient().sendPost(param, new ResponseHandler<Comment>() {
            @Override
            public void onStart() {
                iCommentView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                // If the reply cannot be parsed into a Comment, nothing is added and the view is
                // not told.
                Comment comment = getEntity(new TypeToken<Comment>() {
                });
                if (comment != null) {
                    // Kept in the accumulated list too, so a later load-more still shows it.
                    mCommentList.add(0, comment);
                    iCommentView.addCommentSuccess(comment);
                }
            }

            @Override
            public void onFailure(String msg) {
                iCommentView.showToast(msg);
            }

            @Override
            public void onComplete() {
                iCommentView.hideProgress();
            }
        });
    }

    @Override
    public void getCommentList(String dynamicId, final boolean isLoadMore) {
        if (!isLoadMore) {
            // A refresh always restarts at page 0; load-more keeps the current index.
            mPageIndex = 0;
        }
        QueryCommentListParm param = new QueryCommentListParm();
        param.dynamicsid = dynamicId;
        param.pageIndex = mPageIndex;
        param.pageSize = PAGE_SIZE;
        new HttpClient().sendPost(param, new ResponseHandler<List<Comment>>() {
            @Override
            public void onStart() {
                iCommentView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<Comment> comments = getEntity(new TypeToken<List<Comment>>() {
                });
                // A null parse leaves both the list and the cursor untouched, and the view is not
                // called.
                if (comments != null) {
                    if (comments.size() > 0) {
                        // For example, page 0 returns 10 items, so the next index is 1; if page 1
                        // then returns 0 items the index stays 1, and the next load-more asks for
                        // page 1 again.
                        mPageIndex++;
                    }
                    if (isLoadMore) {
                        mCommentList.addAll(comments);
                    } else {
                        // The parsed list itself becomes the store, so later adds and appends
                        // change that object.
                        mCommentList = comments;
                    }
                    // The view replaces its list, so it always gets the full accumulated list.
                    iCommentView.loadCommentListSuccess(mCommentList);
                }
            }

            @Override
            public void onFailure(String msg) {
                iCommentView.showToast(msg);
            }

            @Override
            public void onComplete() {
                iCommentView.hideProgress();
            }
        });
    }
}
