/*
 * Sends a receiver id, text and title together under one fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

/**
 * 发送私信接口
 */

public class SendLetterParam implements IAPIParams {
    public String receiveUserId;//接收人id
    public String text;//内容
    public String title;//默认为空字符串

    @Override
    public String getTranCode() {
        return "CODE0052";
    }
}
