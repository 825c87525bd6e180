/*
 * Holds two int flags, one each for the WeChat and Alipay channels.
 */
package com.dordavia.dldd.http.entity;

/**
 * 平台支付配置 (CODE0186); -1 表示不支持该支付方式
 */
public class PlatformPrice {

    public int isPayWx;
    public int isPayAlipay;
}
