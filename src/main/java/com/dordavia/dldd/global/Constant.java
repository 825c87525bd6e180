/*
 * Collects shared names and defaults: sp storage keys, user field names, message type codes, the
 * page size, analytics event ids and push and SDK credentials. isRefresh and dynamics are mutable
 * static fields that act as process-wide shared state.
 */
package com.dordavia.dldd.global;

import com.dordavia.dldd.http.parm.DynamicsParm;

public class Constant {

    /**
     * Not final, unlike APP_KEY below, so it can be replaced at runtime.
     */
    public static String MEG_APPKEY = "YOUR_MEG_APPKEY";


    public static final String APP_KEY="YOUR_APP_KEY";

    public static final String MESSAGE_SECRET="YOUR_MESSAGE_SECRET";

    /**
     * A mutable static long, so a change made anywhere affects every later reader.
     */
    public static long AnimatorDuration = 2000; // 动画持续时间


    public static final String MI_ID = "YOUR_MI_ID";//mipush注册appid
    public static final String MI_KEY = "YOUR_MI_KEY";
    public static final String MEI_ZU_ID = "YOUR_MEI_ZU_ID";
    public static final String MEI_ZU_KEY = "YOUR_MEI_ZU_KEY";

    public static final String OPPO_SECRET = "YOUR_OPPO_SECRET";
    public static final String OPPO_KEY = "YOUR_OPPO_KEY";

    public static final String WX_APPID = "YOUR_WX_APPID";//wxappid

    /**
     * Starts false and is a plain static flag, so whichever code sets it must also reset it.
     */
    public static boolean isRefresh = false;//是否需要刷新

    //sp存储的key
    public static final String SPKEY_ISMERCHANT = "SPKEY_ISMERCHANT";//是否是商家登录
    //spkey
    public static final String SPKEY_IsShowRequestPermissionDialog = "SPKEY_IsShowRequestPermissionDialog";//是否显示请求权限的dialog，减少权限请求次数
    //spkey
    public static final String SPKEY_TOKEN = "SPKEY_TOKEN";//token
    /**
     * Saved values are found by these exact strings, so changing a value orphans data stored under
     * the old key.
     */
    public static final String SPKEY_CALL_LIST = "SPKEY_CALL_LIST";
    /**
     * The stored key's casing differs from the constant's name; the value is what is used for
     * lookup.
     */
    public static final String SPKEY_TENCENTTRTCSDKUSERSIG = "SPKEY_TencentTRTCSDKUserSig";//腾讯视频电话秘钥
    public static final String SPKEY_beforeAllCount = "SPKEY_beforeAllCount";
    public static final String SPKEY_INVITECODE = "SPKEY_INVITECODE";//邀请码
    public static final String SPKEY_isShowAgreePrivacyDialog = "SPKEY_isShowAgreePrivacyDialog";//是否同意隐私协议弹窗，减少弹窗弹出，首次请求同意
    public static final String SPKEY_isAllowUseAgreePrivacy = "SPKEY_isAllowUseAgreePrivacy";//是否允许用户同意隐秘协议

    /**
     * These codes are 1, 2 and 3 but are not final, so any code can reassign them; comparisons
     * should read the fields rather than repeat the numbers.
     */
    public static int MESSAGETYPPE_TXT = 1;
    public static int MESSAGETYPPE_VIOCE = 2;
    public static int MESSAGETYPPE_IMG = 3;
    public final static String SPKEY_unReadCount = "SPKEY_unReadCount";//未读消息


    /**
     * A single process-wide slot that starts null and holds one DynamicsParm until it is
     * reassigned, so readers must handle null.
     */
    public static DynamicsParm dynamics;
    //数据库表
    public static final String ICONURL = "iconUrl";

    public static final String CITY = "city";
    public static final String BIRTHDAY = "birthday";
    public static final String USER = "user";
    public static final String CallPrice = "CallPrice";

    public final static String USEROBJECTID = "userobjectId";
    public final static String WALLET = "Wallet";

    //用户信息
    public final static String USERID = "userID";
    public final static String NICKNAME = "nickName";
    public final static String SEX = "sex";
    public final static String PHONE = "phone";

    /**
     * Each page request asks for 15 items, so a page with fewer than 15 rows means the list has
     * been fully loaded.
     */
    public static final int pageSize = 15;//分页加载每页加载条数


    /**
     * The event ids are plain strings from "101" to "131", with no "115". Nothing checks that they
     * are unique, so a new id must not reuse an existing one.
     */
    public static final String YOUMENG_EVENTID_ENTRY_CP= "101";
    public static final String YOUMENG_EVENTID_SEARCH_INPUT= "102";//不近女色界面输入框保存到用户本地，过滤掉无意义标签，如11
    public static final String YOUMENG_EVENTID_FINDLOVE_CHANGE_CITY= "103";//切换城市的数量
    public static final String YOUMENG_EVENTID_FINDLOVE_FILTER= "104";//切换筛选的数量
    public static final String YOUMENG_EVENTID_VISIT_RECORD= "105";


    public static final String YOUMENG_EVENTID_DYNAMIC_NOTIFY= "106";
    public static final String YOUMENG_EVENTID_DYNAMIC_SAMECITY= "107";
    public static final String YOUMENG_EVENTID_FOLLOWED= "108";
    public static final String YOUMENG_EVENTID_DYNAMIC_COMMENT= "109";
    public static final String YOUMENG_EVENTID_DYNAMIC_LIKE= "110";
    public static final String YOUMENG_EVENTID_DYNAMIC_ADD= "111";

    public static final String YOUMENG_EVENTID_USER_LOOKUP_WEIXIN= "112";
    public static final String YOUMENG_EVENTID_USER_LOOKUP_QQ= "113";
    public static final String YOUMENG_EVENTID_USER_LOOKUP_ONLINETIME= "114";//在线时常
    public static final String YOUMENG_EVENTID_USER_MSG= "116";


    public static final String YOUMENG_EVENTID_SEND_SUPERLIKE= "117";
    public static final String YOUMENG_EVENTID_SEND_SUPERLIKE_SUCCESS= "118";

    public static final String YOUMENG_EVENTID_SEND_LETTER= "119";
    public static final String YOUMENG_EVENTID_SEND_LETTER_SUCCESS= "120";


    public static final String YOUMENG_EVENTID_SEND_HELLO= "121";//进入聊天页面
    public static final String YOUMENG_EVENTID_ME_NOTIFY= "122";
    public static final String YOUMENG_EVENTID_ME_SETTING= "123";
    public static final String YOUMENG_EVENTID_ME_FOLLOWCOUNT= "124";
    public static final String YOUMENG_EVENTID_ME_FOLLOWEDCOUNT= "125";
    public static final String YOUMENG_EVENTID_ME_VISITCOUNT= "126";
    public static final String YOUMENG_EVENTID_ME_MEMBER= "127";
    public static final String YOUMENG_EVENTID_ME_MYCP= "128";
    public static final String YOUMENG_EVENTID_ME_SUPERLIKE= "129";
    public static final String YOUMENG_EVENTID_ME_LETTER= "130";
    public static final String YOUMENG_EVENTID_ME_DASHEN= "131";

}
