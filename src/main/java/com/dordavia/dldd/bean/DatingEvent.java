/*
 * Read-only dating event with a title, an image, time text, a participant count and a state. Only
 * state 1 has a documented meaning, "in progress".
 */
package com.dordavia.dldd.bean;

/**
 * 约会活动
 */
public class DatingEvent {

    private String title;
    private String imageUrl;
    private String time;
    private int partNumber;
    /**
     * 1 进行中
     */
    private int state;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTime() {
        return time;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public int getState() {
        return state;
    }
}
