/*
 * Super-like record with an id, a Date and a boxed Long timestamp, each read-only and null when
 * absent.
 */
package com.dordavia.dldd.bean;

import java.util.Date;

/**
 * 超级心动/爆灯记录 (SuperLikeResult.superLike)
 */
public class SuperLike {

    private String id;
    private Date datetime;
    private Long timestamp;

    public String getId() {
        return id;
    }

    public Date getDatetime() {
        return datetime;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
