/*
 * Order record made of public fields. money is a double, while bond and bondDeduct are Strings and
 * payState is a String code, so each needs its own parsing.
 */
package com.dordavia.dldd.bean;

/**
 * 订单记录 (OrderDetailResult.membershipRecord)
 */
public class MembershipRecord {

    public String id;
    public String userid;
    public String datetime;
    public double money;
    public int count;
    /**
     * 订单状态, 见 OrderEnum.OrderState
     */
    public String payState;
    public String payStateDesc;
    /**
     * 保证金
     */
    public String bond;
    /**
     * 保证金状态: 0..3
     */
    public int bondState;
    /**
     * 保证金扣除
     */
    public String bondDeduct;
}
