/*
 * Carries a name and an ID card number under one fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class IdCardOCRVerifyParam implements IAPIParams{

    public String name;
    public String idCard;

    @Override
    public String getTranCode() {
        return "CODE0114";
    }
}
