package com.dordavia.dldd.http.entity;

/**
 * 昨日/周礼物榜条目及其广告位 (CODE0123 / CODE0128)
 */
public class YesterdayGiftRankResult {

    public GiftReceiveRankResult giftReceiveRankResult;
    /**
     * 广告位, 未设置为 null
     */
    public GiftRankAd giftRankAd;
}
