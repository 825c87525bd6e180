package com.dordavia.dldd.http.parm;

/**
 * Caller supplies the transaction code; boxed filters may be left null.
 */
public class QueryPaidPlayListParam implements IAPIParams {
    public String userId;//查询我发布的，此字段必填
    public boolean isHomeRecommend;//是否是首页推荐
    public int pageIndex;
    public int pageSize;
    public Integer state;//陪玩状态 : 0已发布 1待接单 2进行中 3.已完成 4退款 5.已接单
    public Integer priceFilterIndex;//0:全部， 1： 0-2999   2：3000-5999   3： 6000-9999   4： 10000-无上限
    public Integer orderFilterIndex;//0，按时间， 1：按价格，必填
    public Integer sexFilterIndex;//1 ：查询陪玩的 2：查询陪练
    public Integer isRefreshList;// 是否刷新接口，有更新的时候，会发一个通知，1 刷新接口，0或者null 不刷新接口
    public String type;//动单类型：帮我,顺路/or跑腿，没有上限，代练
    /**
     * Defaults to 1, so filters count as present unless a caller clears it.
     */
    public Integer haveFilter = 1;//是否带筛选条件

    public String tranCode;

    public QueryPaidPlayListParam(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
