/*
 * Queries paid-play goods for two kinds of screen: a paged, filterable list for an
 * IPaidPlayListView and a one-shot home list for an IHomePaidPlayListView. Each constructor sets
 * only one view. queryPaidPlayList therefore needs the three-argument constructor, and
 * queryHomePaidPlayList needs the one-argument one. Paged queries keep the page index, end flag
 * and accumulated list between calls, and setFilterParam stores filters that the next paged query
 * sends.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.http.entity.PaidPlayHomeResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.QueryPaidPlayListParam;
import com.dordavia.dldd.presenter.paidplay.IQueryPaidPlayPresenter;
import com.dordavia.dldd.ui.view.paidplay.IHomePaidPlayListView;
import com.dordavia.dldd.ui.view.paidplay.IPaidPlayListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：查询商品列表接口
 */
public class QueryPaidPlayPresenterImpl implements IQueryPaidPlayPresenter {

    //我的商品列表
    public static final int GoodsList            = 1;
    //我发布的商品
    public static final int MyPublishGoodsList   = 2;
    //首页商品列表
    public static final int HomePageGoodsList    = 3;
    //查询的商品列表类型
    private int mPaidPlayFlag;
    //列表页面当前的访问索引
    private int mPageIndex = 0;
    //列表每页返回数量
    private int mPageSize  = 15;
    //用户id
    private String mUserId;
    //是否是首页
    private boolean mIsHomeRecommend;
    //列表数据集合
    private List<PaidPlay>   mPaidPlayList   = new ArrayList<>();

    //是否已经不能加载更多数据了
    private boolean         mIsLoadAllData  = false;
    //排序刷选条件
    private int             mOrderFilterIndex = 0;
    //性别刷选条件
    private int             mSexFilterIndex = 0;
    //价格刷选条件
    private int             mPriceFilterIndex = 0;
    //当前请求的商品类型
    private String          mType;

    private IPaidPlayListView iPaidPlayListView;
    private IHomePaidPlayListView iHomePaidPlayListView;

    public QueryPaidPlayPresenterImpl(IHomePaidPlayListView iHomePaidPlayListView) {
        this.iHomePaidPlayListView = iHomePaidPlayListView;
    }

    /**
     * paidPlayFlag picks the request code in queryPaidPlayList, and type is sent unchanged with
     * every paged request.
     */
    public QueryPaidPlayPresenterImpl(IPaidPlayListView iPaidPlayListView, String type, int paidPlayFlag) {
        this.iPaidPlayListView = iPaidPlayListView;
        this.mType             = type;
        this.mPaidPlayFlag     = paidPlayFlag;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setmIsHomeRecommend(boolean mIsHomeRecommend) {
        this.mIsHomeRecommend = mIsHomeRecommend;
    }

    public void setmPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    @Override
    public void queryPaidPlayList(boolean isLoadMore) {
        // A refresh resets paging to page 0 and re-enables load-more; a load-more after the end
        // flag is set returns before any request or view callback.
        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;
        } else {
            if (mIsLoadAllData) {
                return;
            }
        }

        QueryPaidPlayListParam param;
        // GoodsList uses one request code. HomePageGoodsList and every other flag value,
        // MyPublishGoodsList included, share the other code, and only HomePageGoodsList also sets
        // state to 1.
        if (mPaidPlayFlag == GoodsList) {//我的商品列表
            param = new QueryPaidPlayListParam("CODE0082");
        } else if (mPaidPlayFlag == HomePageGoodsList) {//首页商品列表
            param = new QueryPaidPlayListParam("CODE0092");
            param.state = 1;
        } else {//我发布的商品
            param = new QueryPaidPlayListParam("CODE0092");
        }

        //加载更多时标记为刷新列表
        if (isLoadMore) {
            // isRefreshList is set to 1 only for load-more requests; a refresh leaves it at the
            // param's default.
            param.isRefreshList = 1;
        }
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

        new HttpClient().sendPost(param, new ResponseHandler<List<PaidPlay>>() {
            @Override
            public void onStart() {
                iPaidPlayListView.showProgress();

                if (isLoadMore) {
                    iPaidPlayListView.onLoadMoreStart();
                }
            }

            @Override
            public void processResponseOkData() {
                List<PaidPlay> paidPlayList = getEntity(new TypeToken<List<PaidPlay>>() {});

                if (paidPlayList != null) {
                    // Only an empty page ends paging. With page size 15, pages of 15 and 15 items
                    // move mPageIndex to 2 and hold 30 items; a third page of 0 items sets the end
                    // flag, and later load-mores return at once until a refresh.
                    if (paidPlayList.size() > 0) {
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }

                    if (isLoadMore) {
                        mPaidPlayList.addAll(paidPlayList);
                    } else {
                        // A refresh adopts the returned list object, which later load-mores append
                        // to; a null entity changes neither the list nor the paging state.
                        mPaidPlayList = paidPlayList;
                    }
                }

                // The whole accumulated list is passed each time, even when the entity was null.
                iPaidPlayListView.onLoadPaidPlayListSuccess(mPaidPlayList);
            }

            @Override
            public void onFailure(String message) {
                iPaidPlayListView.showToast(message);
            }

            @Override
            public void onComplete() {
                iPaidPlayListView.hideProgress();
                // Reports the end flag so the view can stop offering load-more.
                iPaidPlayListView.onLoadMoreEnd(mIsLoadAllData);
            }
        });
    }

    @Override
    public void queryHomePaidPlayList() {
        // The home list uses no paging or filter fields: an EmptyParam carrying only a request
        // code is posted, and no result is stored in the presenter.
        EmptyParam param = new EmptyParam("CODE0152");

        new HttpClient().sendPost(param, new ResponseHandler<List<PaidPlayHomeResult>>() {
            @Override
            public void onStart() {
                super.onStart();
                iHomePaidPlayListView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<PaidPlayHomeResult> paidPlayList = getEntity(new TypeToken<List<PaidPlayHomeResult>>() {});

                // Null or empty results leave the view's list untouched, and only the progress is
                // hidden.
                if (paidPlayList != null && paidPlayList.size() > 0) {
                    iHomePaidPlayListView.onLoadPaidPlayListSuccess(paidPlayList);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iHomePaidPlayListView.hideProgress();
            }
        });
    }

    @Override
    public void setFilterParam(int mOrderFilterIndex, int mSexFilterIndex, int mPriceFilterIndex) {
        this.mOrderFilterIndex  = mOrderFilterIndex;
        this.mSexFilterIndex    = mSexFilterIndex;
        this.mPriceFilterIndex  = mPriceFilterIndex;
    }
}
