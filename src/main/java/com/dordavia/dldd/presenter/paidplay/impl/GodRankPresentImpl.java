/*
 * Pages through a ranking list with request code CODE0171, 15 items per page, and keeps the
 * gathered list and paging state across calls. A refresh resets the page and the end flag. A
 * load-more is ignored once a page has come back empty. Each success advances the page only when
 * the page is non-empty, then appends to or replaces the kept list and hands it to the view.
 * onComplete reports whether all data has loaded.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.GodRankResult;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.ListParam;
import com.dordavia.dldd.ui.view.paidplay.IGodRankListView;

import java.util.ArrayList;
import java.util.List;

public class GodRankPresentImpl {

    private static final String TAG = GodRankPresentImpl.class.getSimpleName();
    private static final int mPageSize = 15;

    private IGodRankListView iFindLoveView;
    /**
     * Zero-based index of the next page to request. It advances after any non-empty page, so a
     * short page such as 4 items still moves it on, and the end is found only by a following empty
     * page.
     */
    private int mPageIndex = 0;
    private List<GodRankResult> mUserList = new ArrayList<>();
    private boolean mIsLoadAllData = false;  //列表数据是否已经加载完毕

    public GodRankPresentImpl(IGodRankListView iFindLoveView) {
        this.iFindLoveView = iFindLoveView;
    }

    public void loadList(boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;
        } else {
            // After an empty page, load-more returns before any request, so the view gets no
            // onStart or onLoadMoreEnd for that call.
            if (mIsLoadAllData) {
                return;
            }
        }

        ListParam param = new ListParam("CODE0171");
        param.pageIndex = mPageIndex;
        param.pageSize = mPageSize;

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<List<GodRankResult>>() {

            @Override
            public void onStart() {
                iFindLoveView.showProgress();
                if (isLoadMore) {
                    iFindLoveView.onLoadMoreStart();
                }
            }

            @Override
            public void processResponseOkData() {
                List<GodRankResult> list = getEntity(new TypeToken<List<GodRankResult>>() {
                });
                // A null entity leaves the page, the flag and the list untouched, but the view is
                // still given the current list.
                if (list != null) {
                    if (list.size() > 0) {
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }

                    if (isLoadMore) {
                        mUserList.addAll(list);
                    } else {
                        // On refresh the kept list becomes the response list itself, so later
                        // load-mores append into that same object.
                        mUserList = list;
                    }

                }
                iFindLoveView.onLoadGodRankSuccess(mUserList);
            }

            @Override
            public void onFailure(String message) {
                iFindLoveView.showToast(message);
            }

            @Override
            public void onComplete() {
                iFindLoveView.hideProgress();
                // This runs after success or failure and passes the end flag. For example, after
                // pages 0 and 1 the index is 2, and an empty page 2 makes this report true.
                iFindLoveView.onLoadMoreEnd(mIsLoadAllData);
            }
        });
    }
}
