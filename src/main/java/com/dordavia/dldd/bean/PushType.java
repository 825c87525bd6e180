package com.dordavia.dldd.bean;

/**
 * 推送类型 (PushNotifyData.extra.type)
 */
public enum PushType {
    Normal("0"),   // 普通通知
    PaidPlay("1"), // 陪玩下单
    Letter("2"),   // 信件
    LightIM("3");  // 聊天消息

    private String value;

    PushType(String value) {
        this.value = value;
    }

    /**
     * Unknown values fall back to Normal rather than returning null.
     */
    public static PushType getType(String value) {
        for (PushType type : PushType.values()) {
            // equals is called on the constant's value, so a null input does not throw and yields
            // Normal.
            if (type.value.equals(value)) {
                return type;
            }
        }
        return PushType.Normal;
    }
}
