/*
 * Extends IBaseVIew with a callback receiving Need items, plus start and end hooks for loading
 * more, the end with a flag.
 */
package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.http.entity.Need;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the paged need list.
 */
public interface INeedListView extends IBaseVIew {

    void onLoadListSuccess(List<Need> needList);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isMore);

}
