/*
 * Loads a paged order list for either the my-orders or the my-take-orders screen into an
 * IPaidOrderListView. The fragment flag picks the request code and the order state filters the
 * query, and both are fixed at construction. Refresh and load-more calls share the page index, end
 * flag and accumulated list, and results, errors and progress go to the view through the response
 * callbacks.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.OrderDetailResult;
import com.dordavia.dldd.http.parm.QueryOrderListParam;
import com.dordavia.dldd.presenter.paidplay.IQueryTakeOrderPresenter;
import com.dordavia.dldd.ui.view.paidplay.IPaidOrderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：查询"我的"或者"我的接单"界面中的订单列表
 */
public class QueryTakeOrderPresenterImpl implements IQueryTakeOrderPresenter {
    /** 来源于这个页面：我的订单 */
    public static final int fragmentFlagMyOrder     = 1;
    /** 来源于这个页面：我的接单 */
    public static final int fragmentFlagMyTakeOrder = 2;

    //来源页面标识
    private int             mFragmentFlag;
    //列表页面当前的访问索引
    private int             mPageIndex         = 0;
    //列表数据集合
    private List<OrderDetailResult> mPaidPlayList   = new ArrayList<>();
    //是否已经不能加载更多数据了
    private boolean         mIsLoadAllData     = false;
    //查询的订单类型
    private String          mOrderState;
    private IPaidOrderListView iPaidOrderListView;

    public QueryTakeOrderPresenterImpl(IPaidOrderListView iPaidOrderListView, String orderState, int fragmentFlag) {
        this.iPaidOrderListView = iPaidOrderListView;
        this.mOrderState        = orderState;
        this.mFragmentFlag      = fragmentFlag;
    }

    @Override
    public void queryOrderList(boolean isLoadMore) {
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

        QueryOrderListParam param;

        // Only fragmentFlagMyOrder selects the first code; fragmentFlagMyTakeOrder and any other
        // value use the second.
        if (mFragmentFlag == fragmentFlagMyOrder) {
            param = new QueryOrderListParam("CODE0086");
        } else {
            param = new QueryOrderListParam("CODE0091");
        }

        param.pageIndex = mPageIndex;
        // Page size is fixed at 15 here, with no setter.
        param.pageSize = 15;
        param.state = mOrderState;

        new HttpClient().sendPost(param, new ResponseHandler<List<OrderDetailResult>>() {
            @Override
            public void onStart() {
                iPaidOrderListView.showProgress();

                if (isLoadMore) {
                    iPaidOrderListView.onLoadMoreStart();
                }
            }

            @Override
            public void processResponseOkData() {
                List<OrderDetailResult> paidPlayList = getEntity(new TypeToken<List<OrderDetailResult>>() {});

                if (paidPlayList != null) {
                    // Only an empty page ends paging. Pages of 15, 15 and 0 items leave mPageIndex
                    // at 2 with the end flag set, so later load-mores return at once.
                    if (paidPlayList.size() > 0) {
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }

                    if (isLoadMore) {
                        mPaidPlayList.addAll(paidPlayList);
                    } else {
                        // A refresh adopts the returned list object, and later appends go into it;
                        // a null entity leaves the list and paging unchanged.
                        mPaidPlayList = paidPlayList;
                    }
                }

                iPaidOrderListView.onLoadPaidPlayListSuccess(mPaidPlayList);
            }

            @Override
            public void onFailure(String message) {
                iPaidOrderListView.showToast(message);
            }

            @Override
            public void onComplete() {
                iPaidOrderListView.hideProgress();
                iPaidOrderListView.onLoadMoreEnd(mIsLoadAllData);
            }
        });
    }
}
