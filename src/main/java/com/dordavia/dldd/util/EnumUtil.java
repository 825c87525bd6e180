/*
 * Maps integer codes 1 to 3 to LookupBigImageFrom constants, each carrying a description.
 */
package com.dordavia.dldd.util;

public class EnumUtil {

    public enum LookupBigImageFrom {
        Album(1, "相册"), Dynamic(2, "动态图片"), UserHeadIcon(3, "用户头像");

        public int value;
        public String desc;

        LookupBigImageFrom(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Linear search over values(). An unknown code such as 0 or 9 falls back to Album, so the
         * method never returns null.
         */
        public static LookupBigImageFrom getFrom(int value) {
            for (LookupBigImageFrom from : LookupBigImageFrom.values()) {
                if (from.value == value) {
                    return from;
                }
            }
            return LookupBigImageFrom.Album;
        }
    }
}
