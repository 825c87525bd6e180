/*
 * Pairs an apply id with an amount and a serial number under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

/**
 * 申请缴纳保证金
 */

public class OpenGreenLoadApplyParm implements IAPIParams {

    public String applyid;
    public float money;//保证金
    public String serialNumber;//流水号
    @Override
    public String getTranCode() {
        return "CODE0027";
    }
}
