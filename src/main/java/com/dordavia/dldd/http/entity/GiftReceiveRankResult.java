/*
 * One row of a gift ranking: a user's profile plus how many gifts and coins they collected.
 */
package com.dordavia.dldd.http.entity;

/**
 * 礼物榜条目
 */
public class GiftReceiveRankResult {

    public String userId;
    public String nickname;
    public String iconurl;
    public String iconurl_smaller;
    public int sex;
    public String birthday;
    /**
     * 礼物个数
     */
    public int giftCount;
    /**
     * 礼物金币总数
     */
    public int coinCount;
}
