package com.dordavia.dldd.bean;

/**
 * 系统通知类型 (Notify.type)
 */
public enum NotifyType {
    ALL(0),          // 全部用户的通知
    OrderAppeal(1),  // 订单申诉
    OrderConfirm(2), // 订单确认
    OrderRefund(3),  // 订单退款
    /**
     * Other holds -1, so a server value of -1 and any unknown value both map to Other.
     */
    Other(-1);       // 其他类型

    private int value;

    NotifyType(int value) {
        this.value = value;
    }

    /**
     * Unknown values give Other, which the list shows with no type-specific text.
     */
    public static NotifyType getNotifyType(int value) {
        for (NotifyType type : NotifyType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NotifyType.Other;
    }
}
