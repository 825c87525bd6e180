/*
 * Loads report handling results page by page for a report notification view, then marks the unread
 * ones as read on the server. loadResultList sends the page request. On a parsed reply it
 * refreshes or extends mUnReadMsgResultList, hands that list to the view and calls makeResultRead.
 * makeResultRead posts the ids of entries still in state 0. Once the server accepts them, it
 * zeroes the report count in the shared unread-count object and broadcasts it on EventBus.
 */
package com.dordavia.dldd.presenter.notify.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.UnReadMessageEvent;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.ReportDealwithResult;
import com.dordavia.dldd.http.entity.UnReadMsgCountResult;
import com.dordavia.dldd.http.parm.MakeReadParam;
import com.dordavia.dldd.http.parm.QueryReportResultListParam;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl;
import com.dordavia.dldd.presenter.notify.IQueryReportResultPresenter;
import com.dordavia.dldd.ui.view.notifymsg.IReportNotifyView;
import com.dordavia.dldd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueryReportResultPresenterImpl implements IQueryReportResultPresenter {

    public static final int mPageSize = 30;
    /**
     * Index of the next page to request. It starts at 0, goes back to 0 on a refresh, and advances
     * only after a non-empty page.
     */
    private int mPageIndex = 0;
    private IReportNotifyView iReportNotifyView;
    private List<ReportDealwithResult> mUnReadMsgResultList = new ArrayList<>();

    public QueryReportResultPresenterImpl(IReportNotifyView iReportNotifyView) {
        this.iReportNotifyView = iReportNotifyView;
    }

    @Override
    public void loadResultList(final boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 0;
        }

        QueryReportResultListParam param = new QueryReportResultListParam();
        param.pageIndex = mPageIndex;
        param.pageSize = mPageSize;

        new HttpClient().sendPost(param, new ResponseHandler<List<ReportDealwithResult>>() {

            @Override
            public void onStart() {
                iReportNotifyView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<ReportDealwithResult> entity = getEntity(new TypeToken<List<ReportDealwithResult>>() {});
                // A null parse result skips every step below, so the view gets no list update and
                // nothing is marked read.
                if (entity != null) {
                    // Example: a refresh gets 30 rows and the index goes from 0 to 1. A load-more
                    // that then gets 0 rows leaves it at 1, so the same page is requested next
                    // time.
                    if (entity.size() > 0) {
                        mPageIndex++;
                    }

                    if (isLoadMore) {
                        mUnReadMsgResultList.addAll(entity);
                        if (entity.size() > 0) {
                            iReportNotifyView.showToast("加载成功");
                        } else{
                            // This empty-page message goes through ToastUtil directly rather than
                            // through the view.
                            ToastUtil.showToast("没有更多数据了");
                        }
                    } else {
                        iReportNotifyView.showToast("加载成功");
                        mUnReadMsgResultList = entity;
                    }

                    iReportNotifyView.loadReportResultListSuccess(mUnReadMsgResultList);
                    // Runs after every parsed reply and scans the whole accumulated list, not only
                    // the new page.
                    makeResultRead();
                }
            }

            @Override
            public void onFailure(String s) {
                iReportNotifyView.showToast(s);
            }

            @Override
            public void onComplete() {
                iReportNotifyView.hideProgress();
            }
        });

    }

    @Override
    public void makeResultRead() {
        // 将未读的举报结果置为已读
        if (mUnReadMsgResultList != null && mUnReadMsgResultList.size() > 0) {
            List<String> idList = new ArrayList<>();
            for (ReportDealwithResult r : mUnReadMsgResultList) {
                // State 0 marks an unread result, and each id is sent as a string built from r.id.
                if (r.state == 0) {
                    idList.add(r.id + "");
                }
            }

            if (idList.size() > 0) {
                MakeReadParam param = new MakeReadParam("CODE0070");
                param.idList = idList;
                new HttpClient().sendPost(param, new ResponseHandler<List<ReportDealwithResult>>() {

                    @Override
                    public void processResponseOkData() {
                        // The unread counts are a shared object held by the IUnReadMsgPresentImpl
                        // singleton. Only the report count is zeroed here before the whole object
                        // is posted to subscribers.
                        UnReadMsgCountResult result = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
                        result.unReadReportResultCount = 0;
                        EventBus.getDefault().post(new UnReadMessageEvent(result));
                    }
                });
            }
        }
    }
}
