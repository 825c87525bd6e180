/*
 * Paged request filtered by a state string. The caller supplies the transaction code, so one shape
 * serves several list calls.
 */
package com.dordavia.dldd.http.parm;

public class QueryOrderListParam implements IAPIParams {


    public int pageIndex;
    public int pageSize;
    public String state;

    public String tranCode;

    public QueryOrderListParam(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
