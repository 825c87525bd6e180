/*
 * Letter with an id, a sender, a title, body text, a read flag, a Date and a Long timestamp.
 * isread is the only field with a setter, so a letter can be marked read in the client copy.
 */
package com.dordavia.dldd.bean;

import java.util.Date;

/**
 * 信件 (飞鸽传书), LetterResult.letter
 */
public class Letter {

    private String id;
    private String sendUserId;
    private String title;
    private String text;
    /**
     * 是否已读: 0 未读, 1 已读
     */
    private int isread;
    private Date datetime;
    private Long timestamp;

    public String getId() {
        return id;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getIsread() {
        return isread;
    }

    /**
     * Setting 1 marks this copy as read; nothing here sends that change to the server.
     */
    public void setIsread(int isread) {
        this.isread = isread;
    }

    public Date getDatetime() {
        return datetime;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
