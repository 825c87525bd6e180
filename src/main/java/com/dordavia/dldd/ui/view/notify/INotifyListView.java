/*
 * Adds to IBaseVIew one callback receiving Notify items and a start/end pair for loading more,
 * where the end carries a boolean.
 */
package com.dordavia.dldd.ui.view.notify;

import com.dordavia.dldd.http.entity.Notify;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the paged system notification list.
 */
public interface INotifyListView extends IBaseVIew {

    void onLoadNotifyListSuccess(List<Notify> notifyList);

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean isHaveMore);

}
