/*
 * Generic single-id request whose transaction code is set at construction, so one class can serve
 * several calls.
 */
package com.dordavia.dldd.http.parm;

/**
 * 文件描述:通用参数
 */

public class IdParam implements IAPIParams {

    public String id;

    public String tranCode;

    public IdParam(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
