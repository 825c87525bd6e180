/*
 * Carries one phone number under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class EditUserPhoneParam implements IAPIParams {
    public String phone;

    @Override
    public String getTranCode() {
        return "CODE0103";
    }
}
