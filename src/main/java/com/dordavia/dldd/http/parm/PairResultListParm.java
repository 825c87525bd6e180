package com.dordavia.dldd.http.parm;

/**
 * Request body for CODE0019; type is a String, so null means all results.
 */
public class PairResultListParm implements IAPIParams {
    public int pageIndex;
    public int pageSize;
    public String type;//type null 或者0表示所有 1： 寻友 2:用车 3:聚会 4:顺路

    @Override
    public String getTranCode() {
        return "CODE0019";
    }
}
