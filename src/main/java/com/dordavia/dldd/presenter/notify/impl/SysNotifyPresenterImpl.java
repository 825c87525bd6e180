/*
 * Loads system notifications page by page for a notify list view and marks unread ones as read on
 * the server. queryNotifyList requests fifteen rows per page and keeps mPageIndex, mNotifyList and
 * an all-loaded flag in the presenter. It passes the list to the view and then calls
 * makeNotifyStateRead. That method posts the ids of entries in state 0. On success it zeroes the
 * system notification count in the shared unread-count object and posts it on EventBus.
 */
package com.dordavia.dldd.presenter.notify.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.UnReadMessageEvent;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.Notify;
import com.dordavia.dldd.http.entity.ReportDealwithResult;
import com.dordavia.dldd.http.entity.UnReadMsgCountResult;
import com.dordavia.dldd.http.parm.MakeReadParam;
import com.dordavia.dldd.http.parm.QueryNotifyListParam;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl;
import com.dordavia.dldd.presenter.notify.ISysNotifyPresenter;
import com.dordavia.dldd.ui.view.notify.INotifyListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SysNotifyPresenterImpl implements ISysNotifyPresenter {

    private INotifyListView iNotifyListView;
    private int mPageIndex = 0;
    private List<Notify> mNotifyList = new ArrayList<>();
    /**
     * Set once a page comes back empty. It blocks further load-more calls until a refresh clears
     * it.
     */
    private boolean mIsLoadAllData = false;

    public SysNotifyPresenterImpl(INotifyListView iNotifyListView) {
        this.iNotifyListView = iNotifyListView;
    }

    @Override
    public void queryNotifyList(final boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;
        }else {
            // Once the last page is known, load-more returns here without any request or view
            // callback.
            if (mIsLoadAllData) {
                return;
            }
        }

        QueryNotifyListParam param = new QueryNotifyListParam();
        param.pageIndex = mPageIndex;
        param.pageSize = 15;

        new HttpClient().sendPost(param, new ResponseHandler<List<Notify>>() {

            @Override
            public void onStart() {
                iNotifyListView.showProgress();
                if (isLoadMore) {
                    iNotifyListView.onLoadMoreStart();
                }
            }

            @Override
            public void processResponseOkData() {
                List<Notify> entity = getEntity(new TypeToken<List<Notify>>() {});
                if (entity != null) {
                    if (entity.size() > 0) {
                        // Example: pages of 15, 15 and then 0 rows leave the index at 2 and set
                        // the flag, so onLoadMoreEnd later receives true.
                        mPageIndex++;
                    }else {
                        iNotifyListView.showToast("没有更多数据了");
                        mIsLoadAllData = true;
                    }
                    if (isLoadMore) {
                        mNotifyList.addAll(entity);
                    }else {
                        mNotifyList = entity;
                    }

                }

                // These two calls sit outside the null check. A null parse result therefore still
                // re-sends the list kept from earlier replies and re-scans it for unread ids.
                iNotifyListView.onLoadNotifyListSuccess(mNotifyList);
                makeNotifyStateRead();
            }

            @Override
            public void onFailure(String s) {
                iNotifyListView.showToast(s);
            }

            @Override
            public void onComplete() {
                iNotifyListView.hideProgress();
                // The all-loaded flag is passed on so the view can tell whether more pages remain.
                iNotifyListView.onLoadMoreEnd(mIsLoadAllData);
            }
        });
    }

    @Override
    public void makeNotifyStateRead() {
        if (mNotifyList != null && mNotifyList.size() > 0) {
            List<String> idList = new ArrayList<>();
            for (Notify r : mNotifyList) {
                // Only entries in state 0 are collected, and getId() is added to the string list
                // as it is.
                if (r.getState() == 0) {
                    idList.add(r.getId());
                }
            }

            if (idList.size() > 0) {
                MakeReadParam param = new MakeReadParam("CODE0098");
                param.idList = idList;
                new HttpClient().sendPost(param, new ResponseHandler<List<ReportDealwithResult>>() {

                    @Override
                    public void processResponseOkData() {
                        UnReadMsgCountResult result = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
                        result.unReadSysNotifyCount=0;
                        EventBus.getDefault().post(new UnReadMessageEvent(result));
                    }
                });
            }
        }
    }
}
