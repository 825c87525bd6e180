/*
 * User id with a boxed state that may stay null, sent under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class UpdateCallUserOnLineStateParam implements IAPIParams {
    public String userId;
    public Integer state;//在线状态,1 开始，2 结束（默认2）

    @Override
    public String getTranCode() {
        return "CODE0147";
    }
}
