/*
 * Pages through pair history records for a history view. Each call posts a type-1 request for 15
 * items at the current page index and shows progress around it. On success the view gets the whole
 * accumulated list, and on failure it gets a toast message. A refresh resets the index to zero and
 * replaces the list, while a load-more appends to it.
 */
package com.dordavia.dldd.presenter.pair;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.PairResultItem;
import com.dordavia.dldd.http.parm.PairResultListParm;
import com.dordavia.dldd.ui.activity.pair.IPairHistoryView;

import java.util.ArrayList;
import java.util.List;

public class PairHistoryPresentImpl implements IPairHistoryPresent {
    private IPairHistoryView iPairHistoryView;
    /**
     * Next page to request; it is advanced only after a non-empty page, so after an empty reply a
     * load-more asks for the same page again.
     */
    private int mPageIndex = 0;
    private List<PairResultItem> mUserlist = new ArrayList<>();

    public PairHistoryPresentImpl(IPairHistoryView iPairHistoryView) {
        this.iPairHistoryView = iPairHistoryView;
    }

    @Override
    public void loadPairHistory(boolean isLoadMore) {
        if (!isLoadMore) mPageIndex = 0;

        PairResultListParm parm = new PairResultListParm();
        parm.type = "1";
        parm.pageIndex = mPageIndex;
        parm.pageSize = 15;
        new HttpClient().sendPost(parm, new ResponseHandler<List<PairResultItem>>() {
            @Override
            public void onStart() {
                iPairHistoryView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<PairResultItem> entity = getEntity(new TypeToken<List<PairResultItem>>() {
                });
                if (entity != null) {
                    // Example: a refresh returning 15 items moves the index from 0 to 1, so the
                    // next load-more requests page 1.
                    if (entity.size() > 0) mPageIndex++;

                    //加载更多
                    if (isLoadMore) {
                        mUserlist.addAll(entity);
                    } else {
                        // The returned list object itself becomes the accumulated list, so later
                        // load-more pages are appended into it.
                        mUserlist = entity;
                    }

                    iPairHistoryView.loadPairHistorySuccess(mUserlist);
                }
            }

            @Override
            public void onFailure(String message) {
                iPairHistoryView.showToast(message);
            }

            @Override
            public void onComplete() {
                iPairHistoryView.hideProgress();
            }
        });
    }
}
