/*
 * Read-only warning title and text; with private fields and no setters, only reflective
 * deserialization can fill them.
 */
package com.dordavia.dldd.http.entity;

/**
 * 账号异常提示 (UserAccountResult.accountUnnormal)
 */
public class AccountUnnormal {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
