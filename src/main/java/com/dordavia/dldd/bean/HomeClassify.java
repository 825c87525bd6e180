/*
 * Home category with a read-only title and image URL.
 */
package com.dordavia.dldd.bean;

/**
 * 首页分类, 缓存在 SP 中.
 */
public class HomeClassify {

    private String title;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
