/*
 * Plain mutable holder of configuration values: a server id and account, a server URL, and three
 * long settings each paired with a String field of the same stem. Every getter and setter just
 * reads or writes its own field with no validation or conversion. So the long and String versions
 * are independent, and nothing keeps them in agreement.
 */
package com.dordavia.dldd.nouse.bean;

public class Config  {
    /**
     * Primitive fields default to 0 until set, and the String fields default to null.
     */
    private int catchorder_server_id;
    private String catchorder_account;
    private String serverUrl;
    /**
     * Setting this does not touch heartBeatRateString, and the same holds for the other two
     * long/String pairs.
     */
    private long heartBeatRate;
    private long checkDataRate;
    private long checkTimeRange;
    private String heartBeatRateString;
    private String checkDataRateString;
    private String checkTimeRangeString;

    public int getCatchorder_server_id() {
        return catchorder_server_id;
    }

    public void setCatchorder_server_id(int catchorder_server_id) {
        this.catchorder_server_id = catchorder_server_id;
    }

    public String getCatchorder_account() {
        return catchorder_account;
    }

    public void setCatchorder_account(String catchorder_account) {
        this.catchorder_account = catchorder_account;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public long getHeartBeatRate() {
        return heartBeatRate;
    }

    public void setHeartBeatRate(long heartBeatRate) {
        this.heartBeatRate = heartBeatRate;
    }

    public long getCheckDataRate() {
        return checkDataRate;
    }

    public void setCheckDataRate(long checkDataRate) {
        this.checkDataRate = checkDataRate;
    }

    public long getCheckTimeRange() {
        return checkTimeRange;
    }

    public void setCheckTimeRange(long checkTimeRange) {
        this.checkTimeRange = checkTimeRange;
    }

    public String getHeartBeatRateString() {
        return heartBeatRateString;
    }

    public void setHeartBeatRateString(String heartBeatRateString) {
        this.heartBeatRateString = heartBeatRateString;
    }

    public String getCheckDataRateString() {
        return checkDataRateString;
    }

    public void setCheckDataRateString(String checkDataRateString) {
        this.checkDataRateString = checkDataRateString;
    }

    public String getCheckTimeRangeString() {
        return checkTimeRangeString;
    }

    public void setCheckTimeRangeString(String checkTimeRangeString) {
        this.checkTimeRangeString = checkTimeRangeString;
    }
}
