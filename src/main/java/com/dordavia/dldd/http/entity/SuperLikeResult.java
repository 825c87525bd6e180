package com.dordavia.dldd.http.entity;

import com.dordavia.dldd.bean.SuperLike;
import com.dordavia.dldd.bean.User;

/**
 * 超级心动/爆灯及对方用户 (CODE0053)
 */
public class SuperLikeResult {

    public SuperLike superLike;
    public User user;

    /**
     * 方向 (SuperLikeOrLetterListParam.direction); 与 LetterResult.LetterType 取值相同
     */
    public enum SuperLikeType {
        /**
         * These values are shared with LetterResult.LetterType for the same direction param, so
         * change both together.
         */
        received(1), // 收到的
        sended(2);   // 发出的

        public int value;

        SuperLikeType(int value) {
            this.value = value;
        }

        /**
         * Unknown values fall back to received rather than returning null.
         */
        public static SuperLikeType getType(int value) {
            for (SuperLikeType type : SuperLikeType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return SuperLikeType.received;
        }
    }
}
