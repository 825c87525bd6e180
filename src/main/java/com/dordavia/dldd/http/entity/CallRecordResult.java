package com.dordavia.dldd.http.entity;

/**
 * 通话记录
 */
public class CallRecordResult {
}
