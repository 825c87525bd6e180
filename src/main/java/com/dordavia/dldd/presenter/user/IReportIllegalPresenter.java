/*
 * Contract for uploading a report with its channel, picture and reasons.
 */
package com.dordavia.dldd.presenter.user;

import com.dordavia.dldd.http.parm.ReportIllegalParam;

public interface IReportIllegalPresenter {

    /**
     * 上传举报
     */
    void uploadReport(ReportIllegalParam.ReportChannel reportType, String reportInfractPic, String reportReasons);

}
