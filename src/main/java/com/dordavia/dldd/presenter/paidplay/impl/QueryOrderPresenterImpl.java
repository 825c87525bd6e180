/*
 * Holds paging state for an order list shown through an IPaidOrderListView. queryOrderList(false)
 * resets the page index to 0 and clears the end-of-data flag; queryOrderList(true) returns at once
 * when that flag is set.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.dordavia.dldd.http.entity.OrderDetailResult;
import com.dordavia.dldd.presenter.paidplay.IQueryOrderPresenter;
import com.dordavia.dldd.ui.view.paidplay.IPaidOrderListView;

import java.util.ArrayList;
import java.util.List;

public class QueryOrderPresenterImpl implements IQueryOrderPresenter {
    private int             mPageIndex         = 0;
    //列表数据集合
    private List<OrderDetailResult> mPaidPlayList   = new ArrayList<>();
    //是否已经不能加载更多数据了
    private boolean         mIsLoadAllData     = false;
    private IPaidOrderListView iPaidOrderListView;

    public QueryOrderPresenterImpl(IPaidOrderListView iPaidOrderListView) {
        this.iPaidOrderListView = iPaidOrderListView;
    }

    @Override
    public void queryOrderList(String state, boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;
        } else {
            if (mIsLoadAllData) {
                return;
            }
        }
    }
}
