/*
 * Event that hands an unread-count result to subscribers; the constructor stores the reference it
 * receives.
 */
package com.dordavia.dldd.bean;

import com.dordavia.dldd.http.entity.UnReadMsgCountResult;

/**
 * EventBus 事件: 未读消息数已变化
 */
public class UnReadMessageEvent {

    public UnReadMsgCountResult result;

    public UnReadMessageEvent(UnReadMsgCountResult result) {
        this.result = result;
    }
}
