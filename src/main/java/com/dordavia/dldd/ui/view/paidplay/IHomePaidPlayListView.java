package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.http.entity.PaidPlayHomeResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the paid-play list on the home page.
 */
public interface IHomePaidPlayListView extends IBaseVIew {

    /**
     * Delivers the paid-play list for the home page.
     */
    void onLoadPaidPlayListSuccess(List<PaidPlayHomeResult> result);

}
