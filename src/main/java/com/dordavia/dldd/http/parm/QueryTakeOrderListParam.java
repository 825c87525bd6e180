package com.dordavia.dldd.http.parm;

/**
 * Request body for CODE0091; state is sent as a string code.
 */
public class QueryTakeOrderListParam implements IAPIParams {

    public int pageIndex;
    public int pageSize;
    public String state;//跑腿状态:, 0：未接单  1：已接单 2：已完成 3： 动单取消，4：用户取消 5 发单过期 6 接单过期，7 待评价 8 评价完成
    @Override
    public String getTranCode() {
        return "CODE0091";
    }
}
