/*
 * Decides membership benefits and enforces the daily chat quota for non-members. Membership is
 * worked out from a Membership's duration code and start timestamp. Daily limits use
 * SharedPreferences keys that combine the day (yyyy-MM-dd) with the current user id, so the counts
 * reset each day and are kept apart for each user.
 */
package com.dordavia.dldd.util;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.Membership;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：用于会员权益的判断
 */
public class MembershipUtil {

    private static MembershipUtil membershipUtil;

    /**
     * Number of distinct users a non-member may open chats with per day.
     */
    public static long notMembershipChatAmountLimit = 3;

    public static MembershipUtil getInstance() {
        if (membershipUtil == null) {
            membershipUtil = new MembershipUtil();
        }
        return membershipUtil;
    }

    /**
     * Members always pass and logged-out users always fail. Otherwise today's list of chat
     * partners is read. A partner already in the list passes, a full list of 3 refuses a new
     * partner, and any other new partner is added and saved. For example, with [a,b,c] stored, b
     * passes and d is refused.
     */
    public boolean isCanOpenChatWindow(String toUserId) {
        if (isCurUserMembership()) {
            return true;
        }

        if (UserUtil.isLoginEd()) {
            List<String> chatList = SPUtil.getListFromSP(getCurUserTodayChatListSPKey(), new TypeToken<List<String>>() {
            }.getType());
            if (chatList != null) {
                if (chatList.contains(toUserId)) {
                    return true;
                }

                if (chatList.size() == notMembershipChatAmountLimit) {
                    return false;
                }

                chatList.add(toUserId);
                SPUtil.putListToSP(chatList, getCurUserTodayChatListSPKey());
                return true;
            } else {
                chatList = new ArrayList<>();
                chatList.add(toUserId);
                SPUtil.putListToSP(chatList, getCurUserTodayChatListSPKey());
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Key is "superLikeLimit_" followed by the day string and then the user id with no separator.
     * It requires a logged-in user.
     */
    public static String getCurUserTodaySuperLikeCountLimitSPKey() {
        return "superLikeLimit_" + getCurMemberLimitDay() + UserUtil.getUser().getId();
    }

    public boolean isCurUserMembership() {
        if (UserUtil.isLoginEd()) {
            Membership membership = UserUtil.getUser().getMembership();
            if (membership != null) {
                long membershipDuration = 0;

                // getMouth() > 0 means that many 30-day months, with 1000L keeping the
                // multiplication in long. Thirty days alone is 2,592,000,000 ms, beyond int range.
                // Codes -1 and -2 mean a week (604,800,000 ms) and a day. Any other value leaves
                // the duration at 0, so the check below fails.
                if (membership.getMouth() > 0) {
                    membershipDuration = membership.getMouth() * 1000L * 60 * 60 * 24 * 30; // 以多少个月为单位进行开通
                } else if (membership.getMouth() == -1) {
                    membershipDuration = 1000 * 60 * 60 * 24 * 7; // 以周为单位进行开通
                } else if (membership.getMouth() == -2) {
                    membershipDuration = 1000 * 60 * 60 * 24; // 以天为单位进行开通
                }

                return System.currentTimeMillis() - membership.getTimestamp() < membershipDuration;
            }
        }
        return false;
    }

    public boolean isMembership(Membership membership) {
        if (membership != null) {
            // Works in seconds; -1 means one week and -2 means one day, as in isCurUserMembership.
            long membershipDuration = membership.getMouth() * 60L * 60 * 24 * 30;
            if (membership.getMouth() == -1) {
                membershipDuration = 60 * 60 * 24 * 7;
            } else if (membership.getMouth() == -2) {
                membershipDuration = 60 * 60 * 24;
            }
            // Elapsed time is converted from milliseconds to seconds to match the duration. For
            // example, one month is 2,592,000 s, and a code of 0 gives 0, which fails.
            long hasDuration = (System.currentTimeMillis() - membership.getTimestamp()) / 1000;
            return hasDuration < membershipDuration;
        }
        return false;
    }

    /**
     * The day part of the limit keys, so each calendar day gets new keys and the old counts are no
     * longer read.
     */
    public static String getCurMemberLimitDay() {
        return FormatUtil.getSpecialFormatTime("yyyy-MM-dd", new Date());
    }

    /**
     * Same layout as the super-like key, with the "todayChatList_" prefix.
     */
    private String getCurUserTodayChatListSPKey() {
        return "todayChatList_" + getCurMemberLimitDay() + UserUtil.getUser().getId();
    }
}
