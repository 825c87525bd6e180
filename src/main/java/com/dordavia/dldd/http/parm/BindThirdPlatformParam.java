/*
 * Request data of an id, a user name and a type, tagged with a constant transaction code.
 */
package com.dordavia.dldd.http.parm;

public class BindThirdPlatformParam implements IAPIParams {
    public String id;
    public String userName;
    public int type;

    @Override
    public String getTranCode() {
        return "CODE0156";
    }
}
