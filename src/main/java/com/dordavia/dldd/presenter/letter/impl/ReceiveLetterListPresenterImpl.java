/*
 * Pages through letters for a view and updates read state on the server. loadList keeps a page
 * cursor and an accumulated list across calls. A refresh restarts at page zero and replaces the
 * list, while a load-more requests the next page and appends to it. After each successful response
 * the whole list goes back to the view. The other two methods post single read-state updates: one
 * for a letter id and one for all letters.
 */
package com.dordavia.dldd.presenter.letter.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.LetterResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.IdParam;
import com.dordavia.dldd.http.parm.SuperLikeOrLetterListParam;
import com.dordavia.dldd.presenter.letter.IReceiveLetterListPresenter;
import com.dordavia.dldd.ui.view.letter.IReceivedLetterView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveLetterListPresenterImpl implements IReceiveLetterListPresenter {

    private IReceivedLetterView letterView;
    /**
     * Index of the next page to request; it advances only when a page comes back non-empty.
     */
    private int mPageIndex = 0;
    private List<LetterResult> mLetterResultList = new ArrayList<>();

    public ReceiveLetterListPresenterImpl() {
    }

    public ReceiveLetterListPresenterImpl(IReceivedLetterView letterView) {
        this.letterView=letterView;
    }

    @Override
    public void loadList(final boolean isLoadMore, final LetterResult.LetterType RECEIVED_TYPE) {
        // A refresh resets the cursor before the request is sent, so a failed refresh leaves the
        // cursor at zero.
        if (!isLoadMore) {
            mPageIndex = 0;
        }

        SuperLikeOrLetterListParam superLikeOrLetterListParam = new SuperLikeOrLetterListParam("CODE0055");
        superLikeOrLetterListParam.pageIndex = mPageIndex;
        // The page size is fixed at 15. For example, after two non-empty pages the cursor is 2, so
        // the next load-more sends pageIndex 2.
        superLikeOrLetterListParam.pageSize = 15;
        superLikeOrLetterListParam.direction = RECEIVED_TYPE.value;
        new HttpClient().sendPost(superLikeOrLetterListParam, new ResponseHandler<List<LetterResult>>() {

            @Override
            public void onStart() {
                letterView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<LetterResult> letterResultList = getEntity(new TypeToken<List<LetterResult>>() {
                });
                // A null body changes neither the cursor nor the list, but the view still receives
                // the current list below.
                if (letterResultList != null) {
                    if (letterResultList.size() > 0) {
                        mPageIndex++;
                    } else {
                        // An empty page keeps the cursor where it is, so the next load-more asks
                        // for the same page again.
                        letterView.showToast("没有更多数据了");
                    }
                    if (isLoadMore) {
                        mLetterResultList.addAll(letterResultList);
                    } else {
                        // A refresh adopts the parsed list itself as the accumulated list, and
                        // later load-mores append into it.
                        mLetterResultList = letterResultList;
                    }
                }
                letterView.loadReceivedLetterListSuccess(mLetterResultList);
            }

            @Override
            public void onFailure(String message) {
                letterView.showToast(message);
            }

            @Override
            public void onComplete() {
                letterView.hideProgress();
            }
        });
    }


    @Override
    public void makeReceiveLetterReadById(String letterId) {
        IdParam idParam = new IdParam("CODE0057");
        idParam.id = letterId;

        // No response handler is passed, so nothing here reacts to success or failure.
        new HttpClient().sendPost(idParam, null);
    }

    @Override
    public void updateAllReadStateByUserId() {
        EmptyParam emptyParam = new EmptyParam("CODE0054");
        new HttpClient().sendPost(emptyParam, new ResponseHandler() {
            @Override
            public void onStart() {
                letterView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                letterView.makeAllReadSuccess();
            }

            @Override
            public void onFailure(String message) {
                letterView.showToast(message);
            }

            @Override
            public void onComplete() {
                letterView.hideProgress();
            }
        });
    }
}
