/*
 * Sends the phone, password, code and app version together under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class LoginParm implements IAPIParams {

    public String phone;
    public String password;//password 登录密码（MD5）
    public String code;
    public String appversion;

    @Override
    public String getTranCode() {
        return "CODE0007";
    }
}
