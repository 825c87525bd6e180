/*
 * Request parameters recording one profile visit, sent under CODE0013 with the visitor, the
 * visited user, datetime text and a timestamp.
 */
package com.dordavia.dldd.bean;

import com.dordavia.dldd.http.parm.IAPIParams;

/**
 * 访客记录: 访问他人主页时上报
 */
public class VisitRecordsParams implements IAPIParams {

    /**
     * 访问者id
     */
    public String visitId;
    /**
     * 被访问者id
     */
    public String visitedId;
    public String datetime;
    public long timestamp;

    @Override
    public String getTranCode() {
        return "CODE0013";
    }
}
