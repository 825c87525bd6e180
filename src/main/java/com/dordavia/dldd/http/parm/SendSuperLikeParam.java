/*
 * Carries a receiver, a message and a boolean flag, which is false unless set, under a fixed
 * transaction code.
 */
package com.dordavia.dldd.http.parm;

/**
 * 发送超级喜欢接口
 */

public class SendSuperLikeParam implements IAPIParams {
    public String receiveUserId;//接收人id
    public String leaveMessage;//超级喜欢留言
    public boolean isExplosionLight;//发送超级喜欢爆灯传：true，反之：false

    @Override
    public String getTranCode() {
        return "CODE0051";
    }
}
