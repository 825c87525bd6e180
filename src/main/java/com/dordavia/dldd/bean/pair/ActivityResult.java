package com.dordavia.dldd.bean.pair;

import com.dordavia.dldd.http.entity.PairResultItem;

/**
 * 每周CP配对活动 (CODE0039): 活动、本人的报名和配对结果
 */
public class ActivityResult {

    /**
     * pairApply and pairResult are null independently, so check each. applyCount reads 0 when
     * absent.
     */
    public PairActivity activity;
    /**
     * 本人的报名信息, 未报名为 null
     */
    public PairApply pairApply;
    /**
     * 本人的配对结果, 没有为 null
     */
    public PairResultItem pairResult;
    /**
     * 参与人数
     */
    public int applyCount;
}
