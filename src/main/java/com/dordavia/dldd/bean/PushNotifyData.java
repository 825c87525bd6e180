/*
 * Follows the push JSON shape with nested Body and Extra classes; either part stays null when it
 * is absent.
 */
package com.dordavia.dldd.bean;

/**
 * 友盟推送消息体: {"body":{"text":..},"extra":{"type":..}}
 */
public class PushNotifyData {

    public Body body;
    public Extra extra;

    public static class Body {
        public String text;
    }

    public static class Extra {
        /**
         * 推送类型, 见 PushType
         */
        public String type;
    }
}
