package com.dordavia.dldd.bean;

/**
 * EventBus 事件: LightIM 未读消息数
 */
public class ImMessageEvent {

    public int count;

    /**
     * The count can be 0, meaning no unread messages.
     */
    public ImMessageEvent(int count) {
        this.count = count;
    }
}
