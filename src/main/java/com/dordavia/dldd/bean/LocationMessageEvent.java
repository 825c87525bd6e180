package com.dordavia.dldd.bean;

/**
 * EventBus 事件: 定位成功, 携带定位城市
 */
public class LocationMessageEvent {

    /**
     * There is no constructor, so a city that is never set is null.
     */
    public String city;
}
