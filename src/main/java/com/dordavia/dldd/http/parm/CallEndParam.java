package com.dordavia.dldd.http.parm;

/**
 * Request body for CODE0143; timecount is boxed, so it can be left null, unlike the primitive
 * fields.
 */
public class CallEndParam implements IAPIParams {
    public String sendUserId;//发起者id
    public String receiveUserId;//接收者id
    public long startTimestamp;//开始通话时间戳，毫秒
    public Integer timecount;//通话时长 单位分钟
    public int type;//类型 1 音频 2 视频

    @Override
    public String getTranCode() {
        return "CODE0143";
    }
}
