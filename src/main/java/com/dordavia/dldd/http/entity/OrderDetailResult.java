/*
 * Holds the membership record, paid-play item and user parts of an order detail reply.
 */
package com.dordavia.dldd.http.entity;

import com.dordavia.dldd.bean.MembershipRecord;
import com.dordavia.dldd.bean.User;

/**
 * 订单详情 (CODE0086 / CODE0091)
 */
public class OrderDetailResult {

    public MembershipRecord membershipRecord;
    public PaidPlay paidPlay;
    public User user;
}
