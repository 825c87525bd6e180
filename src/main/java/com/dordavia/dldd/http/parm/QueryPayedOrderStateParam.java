/*
 * Looks up a payment by serial number and user under one fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

/**
 * 充值状态查询
 */

public class QueryPayedOrderStateParam implements IAPIParams {


    public String serialNumber;//微信支付生成的商户订单号，是唯一的，32位数字和字母组合

    public String userId;

    @Override
    public String getTranCode() {
        return "CODE0080";
    }
}
