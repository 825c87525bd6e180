/*
 * Holds the success rate of one application as a percentage String.
 */
package com.dordavia.dldd.bean.pair;

/**
 * 配对活动报名信息
 */
public class PairApply {

    /**
     * 配对成功率(百分数)
     */
    public String successRate;

    public String getSuccessRate() {
        return successRate;
    }
}
