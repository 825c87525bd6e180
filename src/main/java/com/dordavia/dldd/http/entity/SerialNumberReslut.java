package com.dordavia.dldd.http.entity;

/**
 * 下单结果 (CODE0025)
 */
public class SerialNumberReslut {

    /**
     * 订单流水号
     */
    public String serialNumber;
    /**
     * 支付方式, 见 OrderEnum.PayWayType
     */
    public int payWay;
    /**
     * 微信预支付参数 (JSON 对象: appid, mch_id, prepay_id, nonce_str, timestamp, package, sign)
     */
    public Object weiXinPayResult;
    /**
     * 支付宝订单信息
     */
    public String aLiPayResult;
}
