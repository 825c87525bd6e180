/*
 * Per-minute coin prices for audio and video calls; as boxed Integers they are null when the
 * response leaves them out.
 */
package com.dordavia.dldd.bean;

/**
 * 音视频通话价格 (CODE0142), 每分钟金币数.
 */
public class CallPrice {

    private Integer oneMinuteAudio;
    private Integer oneMinuteVideo;

    public Integer getOneMinuteAudio() {
        return oneMinuteAudio;
    }

    public Integer getOneMinuteVideo() {
        return oneMinuteVideo;
    }
}
