/*
 * Request data of a dynamics id and a like flag, tagged with a fixed transaction code. Unlike the
 * other dynamics requests here, the id is a long, not a String.
 */
package com.dordavia.dldd.http.parm;

public class DynamicLikeParm implements IAPIParams {

    /**
     * 点赞的动态id
     */
    public long dynamicsId;
    /**
     * 是否点赞:1 点赞,0 取消点赞
     */
    public int isLike;

    @Override
    public String getTranCode() {
        return "CODE0004";
    }
}
