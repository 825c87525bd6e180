/*
 * Read-only pairing result with getters only; every field, including the state, is kept as a
 * String.
 */
package com.dordavia.dldd.http.entity;

/**
 * 配对结果 (CODE0019 列表条目, 也是 ActivityResult.pairResult)
 */
public class PairResultItem {

    private String id;
    private String title;
    private String iconUrl;
    private String datetime;
    /**
     * 配对状态: "1" 成功
     */
    private String state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDatetime() {
        return datetime;
    }

    /**
     * Returns the raw string, so a check for success must compare with the string "1"; an int
     * comparison cannot be made without parsing it first.
     */
    public String getState() {
        return state;
    }
}
