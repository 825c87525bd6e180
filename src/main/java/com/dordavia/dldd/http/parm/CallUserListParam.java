/*
 * Paged query filtered by age and sex. The boxed Integer filters can be left null, unlike the
 * primitive paging fields, which default to 0.
 */
package com.dordavia.dldd.http.parm;

public class CallUserListParam implements IAPIParams {
    public Integer age;
    public Integer sex;//性别 1 男，2 女
    public int pageIndex;
    public int pageSize;

    @Override
    public String getTranCode() {
        return "CODE0146";
    }
}
