package com.dordavia.dldd.http.parm;

import java.io.Serializable;

/**
 * 充值金额(点卡)，
 * 充值时间，XBASE64编码， 黄金月卡 30天 ，钻石月卡 30天
 */
public class GetOrderSerialNumberParm implements IAPIParams, Serializable {
    /**
     * app充值通用：0 点卡/vip，1 开通绿色通道专用
     */
    public int type;
    //绿色通道总金额
    public float bond;
    //购买点卡值
    public float money;
    //时长 天 (充30天则传1个月)（暂时都传1）
    public int count;
    public int mouth;//点卡需要传入，默认为0，初始化请求时接口默认传入0
    public int payWay;//1 是微信，2 是支付宝
    public String name;
    public String ip;
    public String device_info;
    /**
     * Bit-like codes: 3 means both 1 and 2 are supported.
     */
    public int supportPayWay;//支持的支付方式：1,微信支付；2,撷客支付；3,微信支付和撷客支付；
    public String leaveContact;//‘缴纳保证金’时的留言
    public String goodsId;//付费陪玩专用参数

    @Override
    public String getTranCode() {
        return "CODE0025";
    }
}
