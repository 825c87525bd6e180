/*
 * Name, fee, device info and IP for a WeChat order request, sent under a fixed transaction code.
 * Here total_fee is a String, not a number.
 */
package com.dordavia.dldd.http.parm;

public class WeiXinUnifiedOrderParam implements IAPIParams {

    public String name;
    public String total_fee;
    public String device_info;
    public String ip;


    @Override
    public String getTranCode() {
        return "CODE0042";
    }
}
