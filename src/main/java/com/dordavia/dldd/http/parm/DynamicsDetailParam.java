/*
 * Same shape as the delete request, but it answers to a different constant transaction code.
 */
package com.dordavia.dldd.http.parm;

public class DynamicsDetailParam implements IAPIParams {

    public String dynamicsid;

    @Override
    public String getTranCode() {
        return "CODE0033";
    }
}
