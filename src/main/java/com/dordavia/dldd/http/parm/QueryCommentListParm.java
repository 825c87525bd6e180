/*
 * Paged request keyed by a dynamics id and sent under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class QueryCommentListParm implements IAPIParams {

    public String dynamicsid;
    public int pageIndex;
    public int pageSize;

    @Override
    public String getTranCode() {
        return "CODE0006";
    }
}
