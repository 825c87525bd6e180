/*
 * Read-only notice whose type holds a PublicType value. PublicType has no lookup method, so
 * callers compare type with PublicType.Dynamic.value directly.
 */
package com.dordavia.dldd.http.entity;

/**
 * 公告 (CODE0118)
 */
public class PublicNotice {

    /**
     * 公告位置, 见 PublicType
     */
    private int type;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public enum PublicType {
        Dynamic(1); // 动态列表顶部

        public int value;

        PublicType(int value) {
            this.value = value;
        }
    }
}
