/*
 * Callback a presenter uses to hand loaded pair history items to its view.
 */
package com.dordavia.dldd.ui.activity.pair;

import com.dordavia.dldd.http.entity.PairResultItem;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IPairHistoryView extends IBaseVIew {
    void loadPairHistorySuccess(List<PairResultItem> result);
}
