/*
 * User level holding a credit level and a popularity level, both read-only ints that default to 0.
 */
package com.dordavia.dldd.bean;

/**
 * 用户等级 (User.grade)
 */
public class Grade {

    /**
     * 信用等级
     */
    private int creditLevel;
    /**
     * 人气等级
     */
    private int popularityLevel;

    public int getCreditLevel() {
        return creditLevel;
    }

    public int getPopularityLevel() {
        return popularityLevel;
    }
}
