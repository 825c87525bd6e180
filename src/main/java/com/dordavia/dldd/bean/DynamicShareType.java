package com.dordavia.dldd.bean;

/**
 * 动态里分享的付费内容类型 (Dynamics.type, 大于0时有分享)
 */
public enum DynamicShareType {
    PaidPlay(1, "陪玩技能"),
    Need(2, "陪练需求");

    public int value;
    public String desc;

    DynamicShareType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Unknown values fall back to PaidPlay rather than returning null.
     */
    public static DynamicShareType getDynamicShareType(int value) {
        for (DynamicShareType type : DynamicShareType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Any value other than 1 or 2, including 0 for "no share", yields PaidPlay, so check type
        // > 0 before calling.
        return DynamicShareType.PaidPlay;
    }
}
