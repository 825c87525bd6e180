/*
 * One home-page row: a type heading and its list of PaidPlay items.
 */
package com.dordavia.dldd.http.entity;

import java.util.List;

/**
 * 首页陪玩楼层 (CODE0152)
 */
public class PaidPlayHomeResult {

    public String typeName;
    public List<PaidPlay> list;
}
