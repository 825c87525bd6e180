/*
 * Daily online CP event summary: its name, the number of applicants and the user's own
 * application.
 */
package com.dordavia.dldd.http.entity;

import com.dordavia.dldd.bean.pair.PairApply;

/**
 * 每日在线CP活动 (CODE0155)
 */
public class OnlineCPHomeActivityResult {

    public String name;
    public int applyCount;
    /**
     * 本人的报名信息, 未报名为 null
     */
    public PairApply onlineCpApply;
}
