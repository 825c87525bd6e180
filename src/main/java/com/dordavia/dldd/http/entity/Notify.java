/*
 * Read-only system notification. There are getters for every field, and with no setters or
 * constructor only reflective parsing can fill the private fields.
 */
package com.dordavia.dldd.http.entity;

/**
 * 系统通知 (CODE0096)
 */
public class Notify {

    private String id;
    /**
     * 通知类型, 见 NotifyType
     */
    private int type;
    private String title;
    private String content;
    private String subContent;
    private String remark;
    /**
     * 关联的订单id
     */
    private String thridId;
    /**
     * 0 未读
     */
    private int state;
    private long timestamp;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getRemark() {
        return remark;
    }

    public String getThridId() {
        return thridId;
    }

    public int getState() {
        // 0 means unread, as the field note says; no other value is interpreted here.
        return state;
    }

    public long getTimestamp() {
        // Returned raw; no unit or formatting is applied here.
        return timestamp;
    }
}
