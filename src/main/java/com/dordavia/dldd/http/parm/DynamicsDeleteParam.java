/*
 * Single-field request holding a dynamics id, with a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class DynamicsDeleteParam implements IAPIParams {

    public String dynamicsid;

    @Override
    public String getTranCode() {
        return "CODE0037";
    }
}
