/*
 * Identifies one order and its type, sent under a constant transaction code.
 */
package com.dordavia.dldd.http.parm;

public class DeleteOrderParam implements IAPIParams {
    public String orderId;
    public int type;//订单类型 0 帮我，1 跑腿

    @Override
    public String getTranCode() {
        return "CODE0115";
    }
}
