package com.dordavia.dldd.bean;

/**
 * 会员信息 (User.membership)
 */
public class Membership {

    /**
     * 开通时长: 大于0为月数, -1 一周, -2 一天
     */
    private int mouth;
    /**
     * 开通时间(毫秒)
     */
    private long timestamp;

    /**
     * Decode mouth before adding to timestamp: 3 means three months, -1 one week, -2 one day.
     */
    public int getMouth() {
        return mouth;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
