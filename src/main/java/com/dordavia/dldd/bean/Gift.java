/*
 * Gift with an id, a name, a coin price and a local drawable resource; the constructor sets all
 * four public fields.
 */
package com.dordavia.dldd.bean;

/**
 * 礼物, 本地固定列表 (GiftUtil).
 */
public class Gift {

    public String id;
    public String name;
    /**
     * 价格(金币)
     */
    public long coin;
    /**
     * 礼物图片资源
     */
    public int drawableId;

    public Gift(String id, String name, long coin, int drawableId) {
        this.id = id;
        this.name = name;
        this.coin = coin;
        this.drawableId = drawableId;
    }
}
