/*
 * Extends IBaseVIew with a callback delivering GodRankResult items and a start/end pair around
 * loading more, the end taking a boolean.
 */
package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.bean.GodRankResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the paged god rank list.
 */
public interface IGodRankListView extends IBaseVIew {

    void onLoadGodRankSuccess(List<GodRankResult> result);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isLoadSuccess);

}
