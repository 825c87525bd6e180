/*
 * Callbacks for a paged list of call records: they deliver loaded records and mark the start and
 * end of loading more, with the end call carrying a hasData flag.
 */
package com.dordavia.dldd.ui.view.call;

import com.dordavia.dldd.http.entity.CallRecordResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryRecordListView extends IBaseVIew {

    void loadRecordListSuccess(List<CallRecordResult> data);

    void onLoadMoreEnd(boolean hasData);

    void onLoadMoreStart();

}
