/*
 * Builds a fixed catalogue of sixteen gifts and lets callers look one up by its string id. Each
 * Gift is made from an id, a name, a long value and a drawable resource. The list is rebuilt from
 * scratch on every call, so no state is shared between lookups.
 */
package com.dordavia.dldd.util;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftUtil {

    /**
     * Returns a new list each time, with ids "1" to "16" in insertion order. Callers may change it
     * without affecting later calls.
     */
    static List<Gift> generateGiftList() {
        List<Gift> giftList = new ArrayList<>();
        Gift gift = new Gift("1", "玫瑰花", 1L, R.drawable.icon_gift_1);
        giftList.add(gift);
        gift = new Gift("2", "青春永驻", 1L, R.drawable.icon_gift_2);
        giftList.add(gift);

        gift = new Gift("3", "棒棒糖", 1L, R.drawable.icon_gift_3);
        giftList.add(gift);

        gift = new Gift("4", "比心", 5L, R.drawable.icon_gift_4);
        giftList.add(gift);

        gift = new Gift("5", "么么哒", 10L, R.drawable.icon_gift_5);
        giftList.add(gift);

        gift = new Gift("6", "幸运草", 5L, R.drawable.icon_gift_6);
        giftList.add(gift);

        gift = new Gift("7", "胡萝卜", 58L, R.drawable.icon_gift_7);
        giftList.add(gift);

        gift = new Gift("8", "汉堡", 298L, R.drawable.icon_gift_8);
        giftList.add(gift);

        gift = new Gift("9", "巧克力", 1L, R.drawable.icon_gift_9);
        giftList.add(gift);

        gift = new Gift("10", "电影", 1L, R.drawable.icon_gift_10);
        giftList.add(gift);

        gift = new Gift("11", "吉他", 1L, R.drawable.icon_gift_11);
        giftList.add(gift);

        gift = new Gift("12", "烛光晚餐", 6L, R.drawable.icon_gift_12);
        giftList.add(gift);

        gift = new Gift("13", "名牌包包", 28L, R.drawable.icon_gift_13);
        giftList.add(gift);

        gift = new Gift("14", "同心锁", 68L, R.drawable.icon_gift_14);
        giftList.add(gift);

        gift = new Gift("15", "钻戒", 388L, R.drawable.icon_gift_15);
        giftList.add(gift);

        gift = new Gift("16", "红酒", 666L, R.drawable.icon_gift_16);
        giftList.add(gift);

        return giftList;
    }


    /**
     * Scans a freshly generated list and returns the first gift whose id matches. For example, "8"
     * gives the gift built with 298L. An unknown id or a null id matches nothing, because equals
     * returns false, and the method returns null.
     */
    public static Gift getGiftById(String giftId) {
        List<Gift> giftList = generateGiftList();
        for (Gift gift : giftList) {
            if (gift.id.equals(giftId)) {
                return gift;
            }
        }
        return null;
    }

}
