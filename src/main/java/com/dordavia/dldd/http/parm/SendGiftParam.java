/*
 * Names the sender, the receiver, the gift id and its coin cost. giftCoin is a long, so large
 * costs fit without overflow.
 */
package com.dordavia.dldd.http.parm;

/**
 * 赠送礼物
 */

public class SendGiftParam implements IAPIParams {
    public String sendUserId;//投射者id
    public String receiveUserId;//接收者id
    public long giftCoin;//需要的钻石
    public String giftId;//赠送的物品id

    @Override
    public String getTranCode() {
        return "CODE0121";
    }
}
