package com.dordavia.dldd.http.entity;

/**
 * 动态评论
 */
public class Comment {

    public long userid;
    public String nickname;
    public String iconurl;
    public int sex;
    public String birthday;
    public String city;
    public int accountstate;
    public int isVip;
    public int isGodVip;
    public int isIdCardReal;
    public String content;
    public long timestamp;
    /**
     * 评论类型, 见 Type
     */
    public int type;
    /**
     * 被回复的评论者昵称 (本地填入)
     */
    public String originNickName;

    /**
     * 评论类型 (AddCommentParm.type): 0 评论, 1 回复
     */
    public enum Type {
        /**
         * Only replies have a constant; a plain comment (0) is represented by the absence of a
         * Type.
         */
        AdditionalComments(1); // 回复评论

        public int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Returns null for a plain comment or any other value.
         */
        public static Type getMsgType(int value) {
            for (Type type : Type.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
