/*
 * Holds only the time of the last message; a boxed Long, so null when absent.
 */
package com.dordavia.dldd.bean;

/**
 * 会话的最后一条消息
 */
public class LastMessage {

    private Long lastTime;

    public Long getLastTime() {
        return lastTime;
    }
}
