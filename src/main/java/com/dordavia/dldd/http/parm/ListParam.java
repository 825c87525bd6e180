/*
 * Generic paged list request for one user. The caller passes in the transaction code, so the same
 * paging fields can back different list calls.
 */
package com.dordavia.dldd.http.parm;

public class ListParam implements IAPIParams {

    public int pageIndex;
    public int pageSize;
    public String userId;

    public String tranCode;

    public ListParam(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override

    public String getTranCode() {
        return tranCode;
    }
}
