/*
 * Goods id plus an action type, sent under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class StartOrStopPaidPlayParam implements IAPIParams {
    public String goodsId;
    public int handleType;//操作类型  1 下架，2上架

    @Override
    public String getTranCode() {
        return "CODE0093";
    }
}
