package com.dordavia.dldd.http.entity;

import com.dordavia.dldd.bean.Letter;
import com.dordavia.dldd.bean.User;

/**
 * 信件及对方用户 (CODE0055)
 */
public class LetterResult {

    public Letter letter;
    public User user;

    /**
     * 信件方向 (SuperLikeOrLetterListParam.direction); 与 SuperLikeResult.SuperLikeType 取值相同
     */
    public enum LetterType {
        /**
         * These values are shared with SuperLikeResult.SuperLikeType for the same direction param,
         * so change both together.
         */
        received(1), // 收到的
        sended(2);   // 发出的

        public int value;

        LetterType(int value) {
            this.value = value;
        }

        /**
         * Unknown values fall back to received rather than returning null.
         */
        public static LetterType getLetterType(int value) {
            for (LetterType type : LetterType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return LetterType.received;
        }
    }
}
