/*
 * Provides string helpers for digits, dates, colors, placeholder text and distances. Dates are
 * formatted with a new SimpleDateFormat in the CHINA locale, and relative-time text comes from the
 * gap between a timestamp and now.
 */
package com.dordavia.dldd.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {


    public static boolean isNumeric(String date) {
        // Character.isDigit also accepts non-ASCII digits; an empty string returns true.
        for (int i = 0; i < date.length(); i++) {
            System.out.println(date.charAt(i));
            if (!Character.isDigit(date.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 时间格式化
     *
     * @param formatPattern yyyy/MM/dd HH:mm:ss(24小时计时)  yyyy/MM/dd hh:mm:ss(12小时计时)
     * @param date
     * @return
     */
    public static String getSpecialFormatTime(String formatPattern, Date date) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatPattern, Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * @param date
     * @return
     */
    public static String getDynamicsFormatTime(Date date) {
        return getSpecialFormatTime("yyyy/MM/dd HH:mm", date);
    }

    /**
     * 计算时间差：
     * <p>
     * （1）当小于一分钟，应该显示为：x秒前。
     * <p>
     * （2）当大于一分钟，小于一小时，应该显示为：x分钟前。
     * <p>
     * （3）当大于一小时，小于24小时，则应该显示为：x小时前
     * <p>
     * （4）当大于24小时，小于48小时，则应该显示为：昨天
     * <p>
     * （5）当大于48小时，小于72小时，则应该显示为：前天
     * <p>
     * （6）当大于72小时，小于30天，应该显示为：x天前。
     * <p>
     * （7）当大于30天，小于360天，应该显示为：x月前。
     * <p>
     * （8）当大于360天，应该显示为：x年前。
     */

    public static String getVisitFormatDateTime(long createdAtTime) {

        String result = null;
        if (createdAtTime > 0) {
            long currentTimeMillis = new Date().getTime();
            // The gap is in whole seconds, and months and years are fixed 30- and 360-day blocks.
            // For example, 90 s gives "1分钟前", 100,000 s falls in the 24–48 hour band and gives
            // "昨天", and 45 days gives 3,888,000 / 2,592,000 = "1月前". A zero or negative gap
            // matches no branch and returns null, as does a createdAtTime of 0 or less.
            long diffent = (currentTimeMillis - createdAtTime) / 1000;//获取时间差(秒)
            StringBuffer resultTime = new StringBuffer();
            if (diffent > 0 && diffent < 60) {
                result = resultTime.append(diffent + "秒前").toString();
            } else if (diffent >= 60 && diffent < 60 * 60L) {
                result = resultTime.append(diffent / 60 + "分钟前").toString();
            } else if (diffent >= 60 * 60L && diffent < 24 * 60 * 60L) {
                result = resultTime.append(diffent / (60 * 60) + "小时前").toString();
            } else if (diffent >= 24 * 60 * 60L && diffent < 2 * 24 * 60 * 60L) {
                result = resultTime.append("昨天").toString();
            } else if (diffent >= 2 * 24 * 60 * 60L && diffent < 3 * 24 * 60 * 60L) {
                result = resultTime.append("前天").toString();
            } else if (diffent >= 3 * 24 * 60 * 60L && diffent < 30 * 24 * 60 * 60L) {
                result = resultTime.append(diffent / (24 * 60 * 60) + "天前").toString();
            } else if (diffent >= 30 * 24 * 60 * 60L && diffent < 360 * 24 * 60 * 60L) {
                result = resultTime.append(diffent / (30 * 24 * 60 * 60) + "月前").toString();
            } else if (diffent >= 360 * 24 * 60 * 60L) {
                result = resultTime.append(diffent / (360 * 24 * 60 * 60) + "年前").toString();
            }
        }
        return result;
    }

    /**
     * colorInt颜色代码转16进制字符串（含透明度）
     *
     * @param value
     * @return
     */
    public static String getHexString(int value) {
        // OR-ing the four byte masks keeps all 32 bits. toHexString prints lowercase without
        // leading zeros, so 0xFF336699 gives "#ff336699" and 0x00336699 gives "#336699".
        int var = (value & 0xFF0000 | value & 0x00FF00 | value & 0x0000FF | value & 0xFF000000);
        return "#" + Integer.toHexString(var);
    }

    public static boolean isTextEmpty(String desc) {
        // Null, empty, the three listed placeholder strings and any single-character text all
        // count as empty.
        if (TextUtils.isEmpty(desc) ||
                desc.equals("没有") ||
                desc.equals("......") ||
                desc.equals("，，，") ||
                desc.length() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 距离格式化m km
     *
     * @return
     */
    public static String getFormatDistanceString(double distance) {
        // Below 1000 the value is truncated to whole meters, so 999.9 gives "999m". Above 1000 it
        // is shown in kilometers with one decimal, so 2340 gives "2.3km".
        if (distance < 1000) {
            return (int) distance + "m";
        } else if (distance > 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留一位小数
            String divide = decimalFormat.format(distance / 1000);
            return divide + "km";
        }
        return "";
    }

}
