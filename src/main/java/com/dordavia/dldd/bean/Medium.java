/*
 * Search-result media item with a title, a tag, a cover image URL and a target URL, all read-only
 * Strings.
 */
package com.dordavia.dldd.bean;

/**
 * 搜索结果中的媒体/文章
 */
public class Medium {

    private String title;
    private String tag;
    private String coverImageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getUrl() {
        return url;
    }
}
