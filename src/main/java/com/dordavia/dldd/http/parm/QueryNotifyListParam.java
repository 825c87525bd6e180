/*
 * Paging-only request (page index and size) under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class QueryNotifyListParam implements IAPIParams {


    public int pageIndex;
    public int pageSize;

    @Override
    public String getTranCode() {
        return "CODE0096";
    }
}
