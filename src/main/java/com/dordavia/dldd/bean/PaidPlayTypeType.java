package com.dordavia.dldd.bean;

/**
 * 陪玩技能的游戏类型 (PaidPlay.type)，与 CODE0081 分类的 type 一致
 */
public enum PaidPlayTypeType {
    /**
     * Values match NeedType one for one, since both follow the CODE0081 category type. Keep them
     * aligned.
     */
    Other(0, "其他"),
    WangZhe(1, "王者荣耀"),
    HePing(2, "和平精英"),
    LoL(3, "英雄联盟"),
    VoiceChat(4, "语音聊天");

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
        // Unknown values and a genuine 0 both end up as Other.
        return PaidPlayTypeType.Other;
    }
}
