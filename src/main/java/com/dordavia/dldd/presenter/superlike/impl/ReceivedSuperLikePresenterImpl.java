/*
 * Fetches super-like lists over HTTP with request code CODE0053 and passes the results to the
 * view. loadList keeps a page cursor, mPageIndex, which resets on a fresh load and advances by one
 * after each non-empty page. The accumulated rows are kept in mLetterResultList and handed to the
 * view whole. The home unread list posts a single five-row query. The two read-marking calls post
 * requests with no response handler and never touch the view.
 */
package com.dordavia.dldd.presenter.superlike.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.SuperLikeResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.IdParam;
import com.dordavia.dldd.http.parm.SuperLikeOrLetterListParam;
import com.dordavia.dldd.presenter.superlike.IReceivedSuperLikePresenter;
import com.dordavia.dldd.ui.view.superlike.IReceivedSuperLikeView;
import com.dordavia.dldd.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceivedSuperLikePresenterImpl implements IReceivedSuperLikePresenter {

    /**
     * Next page to request. loadList and loadReceiveHomeUnreadList share it, so the home request
     * sends whatever page loadList last reached.
     */
    private int mPageIndex = 0;
    /**
     * Null when the no-arg constructor is used. Only the two read-marking methods work then, since
     * the other methods call the view in their callbacks.
     */
    private IReceivedSuperLikeView iReceivedSuperLikeView;
    private List<SuperLikeResult> mLetterResultList = new ArrayList<>();

    public ReceivedSuperLikePresenterImpl() {
    }

    public ReceivedSuperLikePresenterImpl(IReceivedSuperLikeView iReceivedSuperLikeView) {
        this.iReceivedSuperLikeView = iReceivedSuperLikeView;
    }

    @Override
    public void loadList(final boolean isLoadMore, final SuperLikeResult.SuperLikeType superLikeType) {

        // A fresh load restarts paging at 0, while load-more keeps the current cursor.
        if (!isLoadMore) {
            mPageIndex = 0;
        }

        SuperLikeOrLetterListParam param = new SuperLikeOrLetterListParam("CODE0053");
        param.pageIndex = mPageIndex;
        param.pageSize = 15;
        param.direction = superLikeType.value;
        new HttpClient().sendPost(param, new ResponseHandler<List<SuperLikeResult>>() {
            @Override
            public void onStart() {
                iReceivedSuperLikeView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<SuperLikeResult> entity = getEntity(new TypeToken<List<SuperLikeResult>>() {
                });
                if (null != entity) {
                    if (0 < entity.size()) {
                        // Advances only on a non-empty page, so an empty load-more requests the
                        // same page next time. For example, if pages 0 and 1 have rows and page 2
                        // is empty, the cursor stays at 2.
                        mPageIndex++;
                    } else {
                        iReceivedSuperLikeView.showToast("没有更多数据了");
                    }
                    if (isLoadMore) {
                        mLetterResultList.addAll(entity);
                    } else {
                        // A fresh load replaces the list with the server's list object, so later
                        // load-more calls append into that same object.
                        mLetterResultList = entity;
                        // Marks all received super-likes read through a separate instance that has
                        // no view. This happens only when a received list is opened fresh and is
                        // non-empty.
                        if (entity.size() > 0 && superLikeType == SuperLikeResult.SuperLikeType.received) {
                            //进入列表一次全部标记为已读
                            new ReceivedSuperLikePresenterImpl().makeAllReadStateByUserId();
                        }
                    }
                }
                // Runs even when entity is null; the view then gets the previous list unchanged.
                iReceivedSuperLikeView.loadReceivedSuperLikeListSuccess(mLetterResultList);
            }

            @Override
            public void onFailure(String errorMsg) {
                iReceivedSuperLikeView.showToast(errorMsg);
            }

            @Override
            public void onComplete() {
                iReceivedSuperLikeView.hideProgress();
            }
        });
    }

    @Override
    public void loadReceiveHomeUnreadList() {
        if (!UserUtil.isLoginEd()) {
            return;
        }

        SuperLikeOrLetterListParam param = new SuperLikeOrLetterListParam("CODE0053");
        // Sends the shared cursor rather than 0, so the page depends on earlier loadList calls.
        param.pageIndex = mPageIndex;
        param.pageSize = 5;
        param.direction = SuperLikeResult.SuperLikeType.received.value;
        param.isread = 0;//获取未读崇拜
        new HttpClient().sendPost(param, new ResponseHandler<List<SuperLikeResult>>() {
            @Override
            public void processResponseOkData() {
                List<SuperLikeResult> entity = getEntity(new TypeToken<List<SuperLikeResult>>() {
                });
                // entity may be null here. It goes straight to the same view callback that
                // loadList uses.
                iReceivedSuperLikeView.loadReceivedSuperLikeListSuccess(entity);
            }
        });
    }

    @Override
    public void makeReceiveSuperLikeReadById(String superLikeId) {
        IdParam param = new IdParam("CODE0056");
        param.id = superLikeId;
        // A null handler means neither success nor failure is reported.
        new HttpClient().sendPost(param, null);
    }

    @Override
    public void makeAllReadStateByUserId() {
        EmptyParam param = new EmptyParam("CODE0058");
        new HttpClient().sendPost(param, null);
    }
}
