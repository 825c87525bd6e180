/*
 * Extends IBaseVIew with a callback receiving PaidPlay items, and onLoadMoreStart and
 * onLoadMoreEnd around loading more, the end taking a boolean.
 */
package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the paged paid-play list.
 */
public interface IPaidPlayListView extends IBaseVIew {

    void onLoadPaidPlayListSuccess(List<PaidPlay> paidPlayList);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean hasMore);

}
