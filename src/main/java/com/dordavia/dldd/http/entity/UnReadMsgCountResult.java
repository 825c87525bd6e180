/*
 * Four unread counters, one for each message kind; as ints they stay 0 unless set.
 */
package com.dordavia.dldd.http.entity;

/**
 * 未读消息数 (CODE0017)
 */
public class UnReadMsgCountResult {

    public int unReadCommentCount;
    public int unReadDynamicsLikeCount;
    public int unReadSysNotifyCount;
    public int unReadReportResultCount;
}
