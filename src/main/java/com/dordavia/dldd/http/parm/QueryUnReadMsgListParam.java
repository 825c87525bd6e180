/*
 * Paging-only request whose transaction code is passed in at construction, so one class can serve
 * several list calls.
 */
package com.dordavia.dldd.http.parm;

public class QueryUnReadMsgListParam implements IAPIParams {

    public int pageIndex;
    public int pageSize;
    public String tranCode;

    public QueryUnReadMsgListParam(String tranCode) {
        this.tranCode = tranCode;
    }


    @Override
    public String getTranCode() {
        return tranCode;
    }
}
