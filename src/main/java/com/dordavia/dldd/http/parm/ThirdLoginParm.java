/*
 * Profile data from an open-platform account (id, nickname, icon URL, sex, city, birthday) plus
 * the app version, sent under a fixed transaction code. Here sex is a String, not an int.
 */
package com.dordavia.dldd.http.parm;

public class ThirdLoginParm implements IAPIParams {

    public String id;
    public String nickname;
    public String iconurl;
    public String sex;
    public String city;
    public String birthday;
    public String appversion;
    public int loginWayType;//开放平台类型 1 微信 2 qq

    @Override
    public String getTranCode() {
        return "CODE0008";
    }
}
