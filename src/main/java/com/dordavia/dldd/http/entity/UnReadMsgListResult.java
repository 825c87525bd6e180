/*
 * One unread comment or like on a post: who acted, what they wrote, and which post it was on.
 */
package com.dordavia.dldd.http.entity;

/**
 * 动态的未读评论/点赞消息 (CODE0016)
 */
public class UnReadMsgListResult {

    /**
     * 评论/点赞的用户
     */
    public long userId;
    public String nickName;
    public String iconUrl;
    public int sex;
    public String birthday;
    public String city;
    public int accountstate;
    /**
     * 评论内容
     */
    public String comment;
    public long timestamp;

    /**
     * 被评论/点赞的动态
     */
    public long dynamicsId;
    public String dynamicsNickName;
    public String content;
    /**
     * 动态图片, JSON 数组文本
     */
    public String imageList;

    /**
     * No field of this class holds a MsgType code.
     */
    public enum MsgType {
        DynamicComment(1), // 评论
        DynamicLike(2);    // 点赞

        public int value;

        MsgType(int value) {
            this.value = value;
        }

        /**
         * Unknown values fall back to DynamicComment rather than returning null.
         */
        public static MsgType getMsgType(int value) {
            for (MsgType type : MsgType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // The fallback for any value other than 1 or 2; for example 0 maps to DynamicComment,
            // so an unknown kind looks like a comment.
            return MsgType.DynamicComment;
        }
    }
}
