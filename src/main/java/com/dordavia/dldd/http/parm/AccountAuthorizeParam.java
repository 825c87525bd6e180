/*
 * Holds the fields of one authorization request and reports, through IAPIParams, the fixed
 * transaction code that identifies it.
 */
package com.dordavia.dldd.http.parm;

public class AccountAuthorizeParam implements IAPIParams {
    public String serialNumber;
    public String inviteCode;
    public float money;
    public int authorizeWay;//支付方式 1 微信 2 支付宝

    @Override
    public String getTranCode() {
        return "CODE0045";
    }
}
