package com.dordavia.dldd.http.parm;

/**
 * Caller supplies the transaction code; boxed filters may be left null.
 */
public class QueryNeedListParam implements IAPIParams {
    public String userId;//查询我发布的，此字段必填
    public boolean isHomeRecommend;//是否是首页推荐
    public int pageIndex;
    public int pageSize;
    public Integer state;//动画订单状态 : 0 待打赏 1已打赏 2已结束 3 已取消 4 申请退款撤销 5 申请退款 6 同意退款 7拒绝退款 8发单人结束动单 9获取订单 10接单人结束动单 11我对动单人评论
    public Integer from;//1 下的陪玩订单，2 下的陪玩订单的代下单, 3 代练  ，4 代练的指定陪玩订单
    /**
     * Price buckets, e.g. index 2 covers 3000 to 5999.
     */
    public Integer priceFilterIndex;//0:全部， 1： 0-2999   2：3000-5999   3： 6000-9999   4： 10000-无上限
    public Integer orderFilterIndex;//0，按时间， 1：按价格，必填
    public Integer sexFilterIndex;//1 ：查询陪玩的 2：查询陪练
    public String type;//动单类型：帮我,顺路/or跑腿，没有上限，代练
    /**
     * Defaults to 1, so filters count as present unless a caller clears it.
     */
    public Integer haveFilter = 1;//是否带筛选条件

    public String tranCode;

    public QueryNeedListParam(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
