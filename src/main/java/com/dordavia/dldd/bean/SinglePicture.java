package com.dordavia.dldd.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob 表 SinglePicture: 单张图片 (按 createdAt / loveCount 排序查询).
 */
public class SinglePicture extends BmobObject {

    /**
     * Field names are the Bmob column names that queries sort on, such as loveCount.
     */
    private String iconUrl;
    private int loveCount;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLoveCount() {
        return loveCount;
    }
}
