/*
 * Holds a gift-rank ad slot in read-only fields and maps its numeric type to ADType.
 */
package com.dordavia.dldd.http.entity;

/**
 * 礼物榜广告位 (YesterdayGiftRankResult.giftRankAd)
 */
public class GiftRankAd {

    /**
     * 广告类型, 见 ADType
     */
    private int type;
    private String name;
    private String remark;
    private String imageUrl;
    private String goodsId;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Each constant pairs the numeric code with its label text in desc.
     */
    public enum ADType {
        ForGoods(1, "推荐技能"),
        ForCP(2, "征CP");

        public int value;
        public String desc;

        ADType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Unknown values fall back to ForGoods rather than returning null.
         */
        public static ADType getOrderType(int value) {
            for (ADType type : ADType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Any value other than 1 or 2, such as 0 or 3, lands here, so callers cannot tell an
            // unknown type from a real 1.
            return ADType.ForGoods;
        }
    }
}
