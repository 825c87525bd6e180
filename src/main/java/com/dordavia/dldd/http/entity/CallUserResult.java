package com.dordavia.dldd.http.entity;

/**
 * 本人在通话用户列表中的状态 (CODE0148); 非 null 表示已加入.
 */
public class CallUserResult {
}
