package com.dordavia.dldd.bean;

/**
 * EventBus 事件: 金币余额已变化 (充值成功).
 */
public class CoinMessageEvent {
}
