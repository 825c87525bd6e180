package com.dordavia.dldd.bean;

/**
 * 寻找真爱的筛选条件, 以 JSON 存在 SP "findLoveFilterConfig". -1 表示未设置.
 */
public class FindLoveFilterConfig {

    /**
     * 地区选项下标
     */
    public int areaIndex = -1;
    /**
     * 性别选项下标: 0 女, 1 男
     */
    public int sexIndex = -1;
    /**
     * The stored JSON keys are exactly "agemin" and "ageMax", so renaming either loses saved
     * filters.
     */
    public int agemin = -1;
    public int ageMax = -1;
}
