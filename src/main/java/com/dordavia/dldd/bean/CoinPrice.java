package com.dordavia.dldd.bean;

/**
 * 金币充值价格 (CODE0140)
 */
public class CoinPrice {

    /**
     * The price is a yuan string, so parse it before any arithmetic with count.
     */
    public int id;
    /**
     * 价格(元)
     */
    public String money;
    /**
     * 金币数量
     */
    public int count;
}
