package com.dordavia.dldd.http.entity;

/**
 * 账号状态 (CODE0120)
 */
public class UserAccountResult {

    public int accountState;
    /**
     * 账号异常时的提示
     */
    public AccountUnnormal accountUnnormal;
}
