/*
 * One received-gift record; timestamp is a boxed Long and may be null.
 */
package com.dordavia.dldd.http.entity;

/**
 * 收到的礼物记录 (CODE0130)
 */
public class GiftReceiveRecordResult {

    public String sendUserId;
    public String receiveUserId;
    public String giftId;
    public Long timestamp;
}
