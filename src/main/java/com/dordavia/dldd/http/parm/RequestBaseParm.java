/*
 * Envelope that wraps one request payload of type T together with the request number, timestamp,
 * user id, token, device, channel, store and signature values that travel with it.
 */
package com.dordavia.dldd.http.parm;

/**
 * json解析实体类
 */
public class RequestBaseParm<T> {
    public String requestNo;//请求流水号，唯一值，由客户端生成
    public long requestTimestamp;//请求时间戳Unix 时间戳，精确到毫秒
    public String userID;//注册用户ID
    public String token;//用户登录令牌
    public String deviceInfo;//设备信息
    public String channel;//渠道
    public String appStore;//商店
    public String sign;//签名
    public T requestData;


    /**
     * Prints only the request number, timestamp, user id, token and payload. deviceInfo, channel,
     * appStore and sign are left out, and the numeric timestamp is wrapped in quotes like the
     * strings.
     */
    @Override
    public String toString() {
        return "RequestBaseParm{" +
                "requestNo='" + requestNo + '\'' +
                ", requestTimestamp='" + requestTimestamp + '\'' +
                ", userID='" + userID + '\'' +
                ", token='" + token + '\'' +
                ", requestData=" + requestData +
                '}';
    }
}
