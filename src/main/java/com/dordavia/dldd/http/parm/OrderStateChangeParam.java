/*
 * Describes an action by one user on one order, with free-text reason, note and image-list fields,
 * under a fixed transaction code.
 */
package com.dordavia.dldd.http.parm;

public class OrderStateChangeParam implements IAPIParams {
    public String userId;
    public String orderId;
    public int handleType;//操作类型  1 下架，2上架
    public String adminHandleDesc;//下架时提供的下架原因,任意字符串
    public String leaveContact;//跑腿备注，语音留言和文字留言
    public String leaveMessage;//跑腿备注，语音留言和文字留言
    public String imageUrlList;//跑腿备注的图片集合，多张图片用逗号连接

    /**
     * Kept separate from leaveMessage. Nothing here fills it, so it stays null unless the caller
     * sets it.
     */
    public String sellerConfirmLeaveMessage;

    @Override
    public String getTranCode() {
        return "CODE0094";
    }
}
