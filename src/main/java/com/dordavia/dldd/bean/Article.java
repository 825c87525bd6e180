/*
 * Home carousel article: a title, an image URL and a link URL, each read through a getter only.
 */
package com.dordavia.dldd.bean;

/**
 * 文章 (首页轮播), 缓存在 SP 中.
 */
public class Article {

    private String articleTitle;
    private String articleImageUrl;
    private String articleUrl;

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleImageUrl() {
        return articleImageUrl;
    }

    public String getArticleUrl() {
        return articleUrl;
    }
}
