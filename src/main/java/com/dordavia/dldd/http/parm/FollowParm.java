/*
 * Request data of a follow flag and a target user id, tagged with a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

/**
 * @description:关注或取消关注
 */

public class FollowParm implements IAPIParams {

    public int isfollow;
    public String userid;

    @Override
    public String getTranCode() {
        return "CODE0012";
    }
}
