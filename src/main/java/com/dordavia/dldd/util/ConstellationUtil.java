/*
 * Splits the birthday on '-', reads the leading digits of the month and day parts, and picks a
 * sign by comparing the day with that month's change day.
 */
package com.dordavia.dldd.util;

import android.text.TextUtils;

/**
 * 根据生日计算星座
 */
public class ConstellationUtil {

    /**
     * 每月中星座交替的日期（此日及以后为下一个星座）
     */
    private static final int[] CHANGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * Thirteen entries: index m-1 is the sign before month m's change day, and index m is the sign
     * from it on, so 摩羯座 appears first and last to span December into January.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * @param birthday 生日，格式 yyyy-MM-dd（后面可带时间）
     * @return 星座名，生日格式不对时返回空字符串
     */
    public static String calculateConstellation(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String[] parts = birthday.trim().split("-");
        if (parts.length < 3) {
            return "";
        }
        int month = parseLeadingInt(parts[1]);
        int day = parseLeadingInt(parts[2]);
        // This also catches the -1 from parseLeadingInt, so a part without digits returns an empty
        // string.
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return "";
        }
        // For 1990-03-25, month 3 has CHANGE_DAYS[2] = 21 and 25 ≥ 21, giving CONSTELLATIONS[3],
        // 白羊座; 03-20 gives CONSTELLATIONS[2], 双鱼座.
        return day < CHANGE_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    /**
     * 取字符串开头的数字，没有数字时返回 -1（如 "05 12:00:00" → 5）
     */
    private static int parseLeadingInt(String s) {
        int value = 0;
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) {
            value = value * 10 + (s.charAt(i) - '0');
            i++;
        }
        // i == 0 means the first character was not a digit.
        return i == 0 ? -1 : value;
    }
}
