/*
 * Carries a batch of string ids in one request. The caller chooses the transaction code at
 * construction, so the class is not tied to one call.
 */
package com.dordavia.dldd.http.parm;

import java.util.List;

public class MakeReadParam implements IAPIParams {

    public List<String> idList;

    public String tranCode;

    public MakeReadParam(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
