package com.dordavia.dldd.bean;

/**
 * EventBus 事件: 动态未读消息数
 */
public class MessageEvent {

    /**
     * There is no constructor, so count is 0 unless set before posting.
     */
    public int count;
}
