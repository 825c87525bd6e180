/*
 * Paged request whose followType selects which relation list to fetch, sent under a fixed
 * transaction code.
 */
package com.dordavia.dldd.http.parm;

/**
 * @description:我的关注
 */

public class QueryMyFollowListParm implements IAPIParams {
    //0:互相 1 见面（未实现）,2 粉丝,3 关注
    public int followType;
    public int pageIndex;
    public int pageSize;

    @Override
    public String getTranCode() {
        return "CODE0015";
    }
}
