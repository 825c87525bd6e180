/*
 * Has the same fields as the order state-change request plus a numeric goodsId, sent under its own
 * fixed transaction code. handleType picks between the two actions that its note lists.
 */
package com.dordavia.dldd.http.parm;

public class NeedStateChangeParam implements IAPIParams {
    public String userId;
    public String orderId;
    public int handleType;//操作类型  1 下架，2上架
    public String adminHandleDesc;//下架时提供的下架原因,任意字符串
    public String leaveContact;//跑腿备注，语音留言和文字留言
    public String leaveMessage;//跑腿备注，语音留言和文字留言
    public String imageUrlList;//跑腿备注的图片集合，多张图片用逗号连接
    public int goodsId;

    public String sellerConfirmLeaveMessage;

    @Override
    public String getTranCode() {
        return "CODE0182";
    }
}
