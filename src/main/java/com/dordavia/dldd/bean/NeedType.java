package com.dordavia.dldd.bean;

/**
 * 陪练需求类型 (Need.type)
 */
public enum NeedType {
    Other(0, "其他");

    public int value;
    public String desc;

    NeedType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Unknown values fall back to Other rather than returning null.
     */
    public static NeedType getNeedType(int value) {
        for (NeedType type : NeedType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NeedType.Other;
    }
}
