/*
 * Sends no data fields. The caller supplies the transaction code, so one class serves any request
 * that has no fields.
 */
package com.dordavia.dldd.http.parm;

public class EmptyParam implements IAPIParams {

    public String tranCode;

    public EmptyParam(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
