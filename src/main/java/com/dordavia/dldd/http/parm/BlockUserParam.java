/*
 * Pairs two user ids in one request that is tagged with a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class BlockUserParam implements IAPIParams {

    public String userId;
    public String blockUserId;//被屏蔽的用户id

    @Override
    public String getTranCode() {
        return "CODE0117";
    }
}
