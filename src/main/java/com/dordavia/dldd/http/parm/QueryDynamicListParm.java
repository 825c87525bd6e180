/*
 * Paged dynamics query filtered by user, type and region, whose transaction code is fixed at
 * construction. isRefreshList is boxed, so it can stay null when no refresh flag is given.
 */
package com.dordavia.dldd.http.parm;

public class QueryDynamicListParm implements IAPIParams {

    public String userid;
    /**
     * @desc 底部tab的"列表"点击进去，userid不传
     */
    public String myUserid;
    public int dynamicType;
    public int pageIndex;
    public int pageSize;
    /**
     * @desc 是否刷新动态，有动态更新的时候，会发一条通知告诉app更新，
     * 1:刷新，非1:不刷新，第一次进入（传1）之后再次需要刷新传0就行了
     */
    public Integer isRefreshList;

    /**
     * Private, unlike the public tranCode of the other params, so it can only be set through the
     * constructor.
     */
    private String tranCode;

    public String province;
    public String city;

    public QueryDynamicListParm(String code) {
        this.tranCode = code;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
