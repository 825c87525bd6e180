package com.dordavia.dldd.http.entity;

import java.util.Date;

/**
 * 举报/反馈处理结果 (CODE0069)
 */
public class ReportDealwithResult {

    public int id;
    /**
     * 渠道, 见 ReportIllegalParam.ReportChannel
     */
    public int channel;
    public int type;
    public String otherUserid;
    public String reportContent;
    public String reportDatetime;
    /**
     * 处理结果, 以 "#" 分隔
     */
    public String result;
    /**
     * 0 未读
     */
    public int state;
    /**
     * A java.util.Date, kept apart from the text reportDatetime above.
     */
    public Date datetime;
}
