/*
 * Sends a single result id under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class UpdatePairResultReadStateParam implements IAPIParams {
    public String resultId;

    @Override
    public String getTranCode() {
        return "CODE0040";
    }
}
