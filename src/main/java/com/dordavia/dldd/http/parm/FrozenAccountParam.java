/*
 * Names another user and a freeze type, with a device identifier that may be empty, under a fixed
 * transaction code.
 */
package com.dordavia.dldd.http.parm;

public class FrozenAccountParam implements IAPIParams {

    public String otherUserId;
    public int frozenType;
    public String device_unique_id;//设备唯一标志符，主动封号时为空

    @Override
    public String getTranCode() {
        return "CODE0041";
    }
}
