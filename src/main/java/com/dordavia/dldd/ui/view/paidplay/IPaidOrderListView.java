/*
 * Extends IBaseVIew: onLoadPaidPlayListSuccess receives OrderDetailResult items, and
 * onLoadMoreStart and onLoadMoreEnd frame loading more, the end taking a boolean flag.
 */
package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.http.entity.OrderDetailResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the paged order list.
 */
public interface IPaidOrderListView extends IBaseVIew {

    void onLoadPaidPlayListSuccess(List<OrderDetailResult> orderDetailResultsList);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isMore);

}
