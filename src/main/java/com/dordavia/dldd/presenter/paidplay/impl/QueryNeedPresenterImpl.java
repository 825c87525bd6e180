/*
 * Loads a paged list of Need items for an INeedListView and keeps the page index, end-of-data flag
 * and accumulated list between calls. queryNeedList(false) restarts from page 0 and replaces the
 * list. queryNeedList(true) asks for the next page and appends it, or does nothing once an empty
 * page has been seen. Each call builds a QueryNeedListParam from the fields, posts it, and reports
 * progress, results and errors to the view through the response callbacks.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.Need;
import com.dordavia.dldd.http.parm.QueryNeedListParam;
import com.dordavia.dldd.presenter.paidplay.IQueryNeedPresenter;
import com.dordavia.dldd.ui.view.paidplay.INeedListView;
import com.dordavia.dldd.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：查询需求列表接口
 */
public class QueryNeedPresenterImpl implements IQueryNeedPresenter {

    //需求列表
    public static final int NeedList        = 1;
    //我的需求
    public static final int MyNeed          = 2;
    //我的接单
    public static final int TakeNeed        = 3;

    //接口用
    private int mFrom;
    //列表页面当前的访问索引
    private int mPageIndex = 0;
    //列表每页返回数量
    private int mPageSize  = 15;
    //用id查询需求列表
    private String mUserId;
    //是否是首页
    private boolean mIsHomeRecommend;
    //列表数据集合
    private List<Need>   mPaidPlayList   = new ArrayList<>();

    //是否已经不能加载更多数据了
    private boolean         mIsLoadAllData  = false;
    //排序刷选条件
    private int             mOrderFilterIndex = 0;
    //性别刷选条件
    private int             mSexFilterIndex = 0;
    //价格刷选条件
    private int             mPriceFilterIndex = 0;
    //当前请求的类型
    private String          mType;

    private INeedListView iNeedListView;

    /**
     * 本类实例化方法1
     */
    public QueryNeedPresenterImpl(INeedListView iNeedListView) {
        this.iNeedListView = iNeedListView;
    }

    /**
     * 本类实例化方法2
     */
    public QueryNeedPresenterImpl(INeedListView iNeedListView, String type) {
        this.iNeedListView = iNeedListView;
        this.mType         = type;
    }

    public void setFrom(int from) {
        this.mFrom = from;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setmPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    @Override
    public void queryNeedList(boolean isLoadMore) {
        // A refresh resets paging so the request asks for page 0 and load-more works again; a
        // load-more after the end flag is set returns before any request or view callback.
        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;
        } else {
            if (mIsLoadAllData) {
                return;
            }
        }

        QueryNeedListParam param = new QueryNeedListParam("CODE0179");
        param.userId = UserUtil.getUserId();
        param.from = mFrom;
        param.pageIndex = mPageIndex;
        param.pageSize = mPageSize;
        param.type = mType;
        param.userId = mUserId;
        param.isHomeRecommend = mIsHomeRecommend;

        //排序刷选条件
        if (mOrderFilterIndex > 0) {
            param.orderFilterIndex = mOrderFilterIndex;
        }
        //性别刷选条件
        if (mSexFilterIndex > 0) {
            param.sexFilterIndex = mSexFilterIndex;
        }
        //价格刷选条件
        if (mPriceFilterIndex > 0) {
            param.priceFilterIndex = mPriceFilterIndex;
        }

        new HttpClient().sendPost(param, new ResponseHandler<List<Need>>() {
            @Override
            public void onStart() {
                iNeedListView.showProgress();

                // Load-more start is signalled only for appends; a refresh just shows progress.
                if (isLoadMore) {
                    iNeedListView.onLoadMoreStart();
                }
            }

            @Override
            public void processResponseOkData() {
                List<Need> paidPlayList = getEntity(new TypeToken<List<Need>>() {});

                if (paidPlayList != null) {
                    // Only an empty page ends paging, and a short page still advances the index.
                    // With page size 15, pages of 15 and 7 items move mPageIndex to 2; the next
                    // load-more gets 0 items, sets the end flag and leaves the index at 2.
                    if (paidPlayList.size() > 0) {
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }

                    if (isLoadMore) {
                        mPaidPlayList.addAll(paidPlayList);
                    } else {
                        // A refresh adopts the returned list object itself, and later load-mores
                        // append to it; a null entity leaves both the list and the paging state
                        // unchanged.
                        mPaidPlayList = paidPlayList;
                    }
                }

                // The view gets the whole accumulated list, not just the new page, and it gets it
                // even when the entity was null.
                iNeedListView.onLoadListSuccess(mPaidPlayList);
            }

            @Override
            public void onFailure(String message) {
                iNeedListView.showToast(message);
            }

            @Override
            public void onComplete() {
                iNeedListView.hideProgress();
                // Tells the view whether more pages remain, so it can stop offering load-more.
                iNeedListView.onLoadMoreEnd(mIsLoadAllData);
            }
        });
    }
}
