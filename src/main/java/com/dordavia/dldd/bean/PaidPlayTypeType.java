package com.dordavia.dldd.bean;

/**
 * 陪玩技能的游戏类型 (PaidPlay.type)
 */
public enum PaidPlayTypeType {
    Other(0, "其他");

    public int value;
    public String desc;

    PaidPlayTypeType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Unknown values fall back to Other rather than returning null.
     */
    public static PaidPlayTypeType getPaidPlayTypeType(int value) {
        for (PaidPlayTypeType type : PaidPlayTypeType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return PaidPlayTypeType.Other;
    }
}
