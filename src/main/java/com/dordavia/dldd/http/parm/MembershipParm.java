/*
 * Single serial-number request tied to a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

//开通会员
public class MembershipParm implements IAPIParams {

    public String serialNumber;//流水号

    @Override
    public String getTranCode() {
        return "CODE0026";
    }
}
