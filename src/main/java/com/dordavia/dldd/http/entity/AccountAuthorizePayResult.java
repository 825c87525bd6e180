/*
 * Plain data holder for the account verification fee reply, with no behavior of its own.
 */
package com.dordavia.dldd.http.entity;

/**
 * 账号认证费用 (CODE0071)
 */
public class AccountAuthorizePayResult {

    /**
     * 需支付金额(元)
     */
    public float payMoney;
    /**
     * 是否曾被冻结过
     */
    public boolean isFrozenBefore;
    public String desc;
}
