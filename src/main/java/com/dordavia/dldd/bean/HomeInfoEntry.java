/*
 * Entry shown on the home and profile screens. Its int type is turned into a HomeInfoType through
 * getHomeInfoType, which returns null for any code other than 1 to 6, so callers must handle null.
 * Every field has only a getter.
 */
package com.dordavia.dldd.bean;

/**
 * 首页/我的 入口 (CODE0059). type 见 HomeInfoType.
 */
public class HomeInfoEntry {

    /**
     * Raw code for HomeInfoType.getHomeInfoType; for example 3 gives HorizontalEntry and 7 gives
     * null.
     */
    private int type;
    private String name;
    private String subName;
    private String iconurl;
    /**
     * 本地图标资源, 0 表示没有
     */
    private int iconResourceId;
    /**
     * 非空时作为 intent action / 页面代码打开
     */
    private String code;
    private String url;
    /**
     * Unread count kept as text, not as a number.
     */
    private String unReadMsg;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getUnReadMsg() {
        return unReadMsg;
    }

    /**
     * The values are the codes 1 to 6, while ordinal() runs from 0 to 5, so use getValue and never
     * ordinal.
     */
    public enum HomeInfoType {
        ViewPageAd(1),      // 首页轮播
        Icon(2),            // 首页图标
        HorizontalEntry(3), // 首页水平长图
        MePaidPlayEntry(4), // 我的-陪玩入口
        MeCpEntry(5),       // 我的-CP入口
        GoodViewPage(6);    // 大神轮播

        private int value;

        HomeInfoType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null for a type that is none of these.
         */
        public static HomeInfoType getHomeInfoType(int value) {
            // Linear scan over the six constants; the codes are distinct, so at most one constant
            // matches.
            for (HomeInfoType type : HomeInfoType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
