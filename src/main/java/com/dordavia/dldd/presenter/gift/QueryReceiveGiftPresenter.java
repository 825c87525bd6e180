/*
 * Pages through gift-receive records for one user and shows them in a view. Set the user id, and
 * optionally the page size, before calling queryReceiveGift. A refresh starts again from page 0.
 * Load-more calls append the next page until an empty page sets the all-loaded flag.
 */
package com.dordavia.dldd.presenter.gift;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.GiftReceiveRecordResult;
import com.dordavia.dldd.http.parm.ListParam;
import com.dordavia.dldd.ui.view.gift.IQueryReceiveGiftView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function :查询收到的礼物记录
 */
public class QueryReceiveGiftPresenter {

    private IQueryReceiveGiftView iQueryReceiveGiftView;
    //分页加载的当前页下标
    private int mPageIndex = 0;
    private String mUserId;

    //是否已经加载了全部数据
    private boolean mIsLoadAllData;

    //礼物接收记录返回结果
    private List<GiftReceiveRecordResult> mReceiveRecordList = new ArrayList<>();
    /**
     * Page size defaults to 15; setPageSize changes it for the next request.
     */
    private int mPageSize = 15;

    public QueryReceiveGiftPresenter(IQueryReceiveGiftView iQueryReceiveGiftView) {
        this.iQueryReceiveGiftView = iQueryReceiveGiftView;
    }

    /**
     * 设置分页中每页数目，默认每页15个数据
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * A refresh resets the page index and the flag. A load-more call returns without a request
     * once every page has been loaded.
     */
    public void queryReceiveGift(final boolean isLoadMore) {

        if (!isLoadMore) {
            //不是家在更多，则是刷新
            mPageIndex = 0;
            mIsLoadAllData = false;
        } else {
            //是加载更多
            //数据已经全部加载了，不让再次请求网络
            if (mIsLoadAllData) {
                return;
            }
        }

        ListParam param = new ListParam("CODE0130");
        param.pageIndex = mPageIndex;
        param.pageSize = mPageSize;
        // userId is sent as stored, including null if setmUserId was never called.
        param.userId = mUserId;
        new HttpClient().sendPost(param, new ResponseHandler<List<GiftReceiveRecordResult>>() {
            @Override
            public void onStart() {

                iQueryReceiveGiftView.showProgress();
                if (isLoadMore) {
                    iQueryReceiveGiftView.onLoadMoreStart();
                }
            }

            @Override
            public void processResponseOkData() {

                List<GiftReceiveRecordResult> entity = getEntity(new TypeToken<List<GiftReceiveRecordResult>>() {
                });
                // The view is updated only for a non-null result. An empty page marks the end, and
                // on load-more it produces the "no more data" toast.
                if (entity != null) {
                    //只有在有数据的情况下再进行下一页的相关操作
                    if (entity.size() > 0) {
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }
                    if (isLoadMore) {
                        mReceiveRecordList.addAll(entity);
                        if (entity.size() > 0) {
                            iQueryReceiveGiftView.showToast("加载成功");
                        } else {
                            iQueryReceiveGiftView.showToast("没有更多数据了");
                        }
                    } else {
                        // A refresh replaces the stored list with the returned list object, which
                        // later pages are appended to.
                        mReceiveRecordList = entity;
                    }
                    iQueryReceiveGiftView.loadGiftRankListSuccess(mReceiveRecordList);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                iQueryReceiveGiftView.showToast(errorMsg);
            }

            @Override
            public void onComplete() {
                iQueryReceiveGiftView.hideProgress();
                // The current all-loaded flag is reported after every request, so the view can
                // stop offering load more.
                iQueryReceiveGiftView.onLoadMoreEnd(mIsLoadAllData);
            }
        });

    }
}
