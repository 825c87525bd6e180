/*
 * Carries a comment's text, its target dynamics id, a time and a type, and names the request with
 * a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class AddCommentParm implements IAPIParams {

    public String content;
    public String dynamicsid;
    public String datatime;
    public int type;

    //回复人id
    public String origin_comment_userid;

    @Override
    public String getTranCode() {
        return "CODE0005";
    }
}
