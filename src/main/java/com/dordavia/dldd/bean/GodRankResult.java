/*
 * One ranking row: user id, nickname, avatars, VIP flags and order count, all public fields.
 */
package com.dordavia.dldd.bean;

/**
 * 大神榜条目 (CODE0171)
 */
public class GodRankResult {

    public String userId;
    public String nickname;
    public String iconurl;
    public String iconurl_smaller;
    public int isVip;
    public int isGodVip;
    /**
     * 接单数
     */
    public int recordCount;
}
