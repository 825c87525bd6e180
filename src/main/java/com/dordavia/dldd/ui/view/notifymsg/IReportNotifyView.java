package com.dordavia.dldd.ui.view.notifymsg;

import com.dordavia.dldd.http.entity.ReportDealwithResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the list of report handling results.
 */
public interface IReportNotifyView extends IBaseVIew {

    /**
     * Delivers the loaded report results.
     */
    void loadReportResultListSuccess(List<ReportDealwithResult> listData);

}
