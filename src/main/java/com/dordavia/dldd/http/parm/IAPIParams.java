/*
 * Contract for every request payload here: each one supplies the transaction code that names its
 * call.
 */
package com.dordavia.dldd.http.parm;

/**
 * 类描述:请求参数接口
 */

public interface IAPIParams {
    String getTranCode();
}
