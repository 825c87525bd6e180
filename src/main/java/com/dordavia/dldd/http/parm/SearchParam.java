/*
 * Carries one search text under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

/**
 * 搜索
 */

public class SearchParam implements IAPIParams {


    public String text;//搜索文本

    @Override
    public String getTranCode() {
        return "CODE0066";
    }
}
