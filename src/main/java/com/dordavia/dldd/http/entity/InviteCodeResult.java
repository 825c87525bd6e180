package com.dordavia.dldd.http.entity;

/**
 * 邀请码, 缓存在 SP 中
 */
public class InviteCodeResult {

    public String code;
    /**
     * 0 未使用, 1 已使用
     */
    public int state;
}
