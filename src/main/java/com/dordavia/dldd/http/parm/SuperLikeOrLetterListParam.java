/*
 * Paged list request with a read filter and a direction, whose transaction code is passed in at
 * construction. isread is boxed and may stay null, while direction defaults to 0.
 */
package com.dordavia.dldd.http.parm;

//PageListBySuperLike, PageListByLetter

public class SuperLikeOrLetterListParam implements IAPIParams {
    public int pageIndex;
    public int pageSize;
    public Integer isread;//是否已读(0, 未读，1已读)
    public int direction;//通讯方向

    public String tranCode;

    public SuperLikeOrLetterListParam(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
