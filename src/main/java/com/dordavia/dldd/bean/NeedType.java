package com.dordavia.dldd.bean;

/**
 * 陪练需求类型 (Need.type)，与 CODE0081 分类的 type 一致
 */
public enum NeedType {
    Other(0, "其他"),
    WangZhe(1, "王者荣耀"),
    HePing(2, "和平精英"),
    LoL(3, "英雄联盟"),
    VoiceChat(4, "语音聊天");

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
        // Other is also value 0, so an unknown type and a genuine 0 look the same to callers.
        return NeedType.Other;
    }
}
