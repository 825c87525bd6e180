package com.dordavia.dldd.bean;

/**
 * EventBus 事件: 微信支付结果, code 为微信 BaseResp.errCode (0 成功)
 */
public class WeiXinPayMessageEvent {

    /**
     * Any nonzero code means the payment did not succeed.
     */
    public int code;
}
