/*
 * Single user-id request whose transaction code is chosen by the caller at construction.
 */
package com.dordavia.dldd.http.parm;

public class UserInfoParm implements IAPIParams {
    public String userid;

    public String tranCode;

    public UserInfoParm(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
