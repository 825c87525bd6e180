package com.dordavia.dldd.bean;

/**
 * 被关注数/访客数 (取自 User JSON 的同名字段), 用于计算新增未读数.
 */
public class NotifyMsgCount {

    /**
     * These are totals, not deltas: a stored 5 and a current 8 followers means 3 new.
     */
    public int followedByOtherCount;
    public int visitCount;
}
